package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * How the share of satisfied answers to the survey's questions changes month by month.
 */
public interface SatisfactionSurveyTrendService {

	/**
	 * @return per month of the range with answers, and per question, the share of satisfied answers
	 */
	List<SatisfactionSurveyTrendEntry> findSatisfactionSurveyTrendReport(PatientSatSurveyReportParameters reportParams)
			throws ServiceException;

	/**
	 * AbstractSurveyReportService provides this for both survey services, so the trend and result
	 * reports read the same questions.
	 */
	PSSQuestionManager getQuestionsForReportVersion(Integer version) throws ServiceException;
}
