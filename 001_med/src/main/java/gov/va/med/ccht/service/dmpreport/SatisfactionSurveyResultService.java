package gov.va.med.ccht.service.dmpreport;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.fw.service.ServiceException;

import java.util.List;

/**
 * How the patients answered the satisfaction survey.
 */
public interface SatisfactionSurveyResultService {

	/**
	 * @return one result per question of the survey version, in question order
	 */
	List<SatisfactionSurveyQuestionResult> findSatisfactionSurveyResultReport(PatientSatSurveyReportParameters reportParams)
			throws ServiceException;

	/**
	 * @return the questions of the survey version (none for an unknown version)
	 */
	PSSQuestionManager getQuestionsForReportVersion(Integer version) throws ServiceException;
}
