/*
 * Declares a rule engine component with no members; all behavior comes from AbstractComponent.
 */
package gov.va.med.fw.rule.impl.drools;

import gov.va.med.fw.service.AbstractComponent;

public class DroolsRuleEngine extends AbstractComponent {

}
