/*
 * Serves the satisfaction survey report and its question set by delegating each call to one
 * injected service. The controller adds no logic and keeps no state of its own besides that
 * service. Neither call depends on the other having run first.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.ccht.service.dmpreport.SatisfactionSurveyResultService;
import gov.va.med.ccht.ui.common.AbstractController;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

/**
 * Controller for the patient satisfaction survey report
 *
 */
@Controller
public class SatisfactionSurveyReportController extends AbstractController  {
	
	@Autowired
	private SatisfactionSurveyResultService satisfactionSurveyResultService;
	
	/**
	 * Returns the service's per-question results for the given parameters as is, with no filtering
	 * or conversion here.
	 */
	public List<SatisfactionSurveyQuestionResult> getSatisfactionSurveyReport(PatientSatSurveyReportParameters reportParams) throws Exception {
		
		return satisfactionSurveyResultService.findSatisfactionSurveyResultReport(reportParams);
	}
	
	/**
	 * The version number picks which question set the service loads. It is passed through
	 * unchecked, so a null or unknown version is handled only by the service.
	 */
	public PSSQuestionManager getQuestionsForReportVersion(Integer version)throws Exception {
		return satisfactionSurveyResultService.getQuestionsForReportVersion(version);
	}
	

}
