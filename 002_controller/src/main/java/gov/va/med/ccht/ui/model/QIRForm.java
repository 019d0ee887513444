/*
 * Holds only a QIR's status as a TermType label and code; the tests give it to the controller
 * helpers that check the status.
 */
package gov.va.med.ccht.ui.model;

import gov.va.med.fw.ui.model.TermType;
import java.io.Serializable;

/**
 * A QIR as its screen shows it.
 */
public class QIRForm implements Serializable {

	private static final long serialVersionUID = 2711549203385212566L;

	private TermType qirStatusType;

	public TermType getQirStatusType() {
		return qirStatusType;
	}

	public void setQirStatusType(TermType qirStatusType) {
		this.qirStatusType = qirStatusType;
	}
}
