/*
 * Serves the satisfaction survey trend report and the question set for a report version through
 * one injected trend service. Both methods only forward their argument and return the service's
 * answer. Nothing is cached or kept between calls, and the methods may be called in any order.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.service.dmpreport.SatisfactionSurveyTrendService;
import gov.va.med.ccht.ui.common.AbstractController;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

/**
 * Controller for the patient satisfaction survey trend report
 *
 */
@Controller
public class SatisfactionSurveyTrendReportController  extends AbstractController {
    
    @Autowired
    private SatisfactionSurveyTrendService satisfactionSurveyTrendService;
    
    /**
     * Returns the service's list of trend entries for the given parameters without changing or
     * reordering it.
     */
    public List<SatisfactionSurveyTrendEntry> getSatisfactionSurveyTrendReport(PatientSatSurveyReportParameters reportParams) throws Exception {

        return satisfactionSurveyTrendService.findSatisfactionSurveyTrendReport(reportParams);
    }

    /**
     * Uses the trend service, not the plain survey result service, to look up questions. Its
     * version argument is passed along without a null check.
     */
    public PSSQuestionManager getQuestionsForReportVersion(Integer version) throws Exception {
        return satisfactionSurveyTrendService.getQuestionsForReportVersion(version);
    }

}
