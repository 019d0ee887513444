package gov.va.med.ccht.controller;

import org.springframework.stereotype.Component;

/**
 * The terminology of the screens; the controllers hold it for that.
 */
@Component
public class TerminologyController {
}
