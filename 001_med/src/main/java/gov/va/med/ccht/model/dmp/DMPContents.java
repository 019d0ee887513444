/*
 * Holds one flat row of a DMP export as sixteen strings fixed at construction. These are the
 * question's order and text; one response with its alert status, frequency, education feedback,
 * goto target and vendor instructions; then the DMP's id, name, description, objective and tag,
 * the content id, the content type id and the DMP version. Ids and numbers arrive already as text,
 * so the class does no formatting.
 */
package gov.va.med.ccht.model.dmp;

import java.io.Serializable;

/**
 * A row of an exported DMP: a question (blank when it repeats), a response with its alert,
 * education and vendor instructions, where it goes next, and the DMP's attributes.
 */
public class DMPContents implements Serializable {

	private static final long serialVersionUID = -1161049390617521806L;

	/**
	 * Every field is final and set only by the constructor, so a row cannot change after it is
	 * built.
	 */
	private final String qStmtOrder;
	private final String qStmtIdDesc;
	private final String response;
	private final String alertStatus;
	private final String freqQuestion;
	private final String feedbackEdu;
	private final String gotoValue;
	private final String vendorInst;
	private final String dmpId;
	private final String name;
	private final String description;
	private final String objective;
	private final String dmpTag;
	private final String dmpContentId;
	private final String dmpContentTypeId;
	private final String dmpVersion;

	/**
	 * All sixteen parameters are Strings taken by position, so swapped arguments still compile.
	 * Callers must pass them in the field order above, and the getters return them unchanged.
	 */
	public DMPContents(String qStmtOrder, String qStmtIdDesc, String response, String alertStatus, String freqQuestion, String feedbackEdu, String gotoValue, String vendorInst, String dmpId, String name, String description, String objective, String dmpTag, String dmpContentId, String dmpContentTypeId, String dmpVersion) {
		this.qStmtOrder = qStmtOrder;
		this.qStmtIdDesc = qStmtIdDesc;
		this.response = response;
		this.alertStatus = alertStatus;
		this.freqQuestion = freqQuestion;
		this.feedbackEdu = feedbackEdu;
		this.gotoValue = gotoValue;
		this.vendorInst = vendorInst;
		this.dmpId = dmpId;
		this.name = name;
		this.description = description;
		this.objective = objective;
		this.dmpTag = dmpTag;
		this.dmpContentId = dmpContentId;
		this.dmpContentTypeId = dmpContentTypeId;
		this.dmpVersion = dmpVersion;
	}

	public String getQStmtOrder() {
		return qStmtOrder;
	}

	public String getQStmtIdDesc() {
		return qStmtIdDesc;
	}

	public String getResponse() {
		return response;
	}

	public String getAlertStatus() {
		return alertStatus;
	}

	public String getFreqQuestion() {
		return freqQuestion;
	}

	public String getFeedbackEdu() {
		return feedbackEdu;
	}

	public String getGotoValue() {
		return gotoValue;
	}

	public String getVendorInst() {
		return vendorInst;
	}

	public String getDmpId() {
		return dmpId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getObjective() {
		return objective;
	}

	public String getDmpTag() {
		return dmpTag;
	}

	public String getDmpContentId() {
		return dmpContentId;
	}

	public String getDmpContentTypeId() {
		return dmpContentTypeId;
	}

	public String getDmpVersion() {
		return dmpVersion;
	}
}
