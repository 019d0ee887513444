/*
 * Hands response rate report requests from callers to the injected report service. The given
 * parameters go through unchanged, and the service's results come back unchanged. The controller
 * keeps no state of its own besides that service.
 */
package gov.va.med.ccht.controller;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.ccht.service.dmpreport.ResponseRateReportService;
import gov.va.med.ccht.ui.common.AbstractController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

/**
 * Controller for the response rate reports
 *
 */
@Controller
public class ResponseRateReportController extends AbstractController {

    /**
     * Spring injects this field after construction, so an instance built with new outside the
     * container leaves it null.
     */
    @Autowired
    private ResponseRateReportService responseRateReportService;

    /**
     * Run the response rate report based on the parameters
     */
    public ResponseRateResults getNationalReport(ResponseRateParameters reportParams) throws Exception {
        return responseRateReportService.getNationalReport(reportParams);
    }

}
