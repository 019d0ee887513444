/*
 * Carries the criteria of a DMP search from the caller to the code that runs it. Each field is a
 * String that starts null and is set and read through plain accessors. The class builds no query
 * and validates nothing, so whatever reads it decides what an unset or empty value means.
 */
package gov.va.med.ccht.model.dmp;

import java.io.Serializable;

/**
 * What a DMP search looks for: name, tag, question or response text (any of them), limited by
 * status code, facilitator (creator) and assignee (user id) when set.
 */
public class DMPSearchParameters implements Serializable {

	private static final long serialVersionUID = -2297061101287355000L;

	private String dmpName;
	private String dmpTag;
	private String dmpQuestion;
	private String dmpResponse;
	/**
	 * The status is kept as text here, not as the DMPStatusType lookup that DMPSearch holds.
	 */
	private String status;
	/**
	 * Both user ids are Strings, so a numeric id reaches the search as text.
	 */
	private String facilitatorId;
	private String assigneeId;

	public String getDmpName() {
		return dmpName;
	}

	public void setDmpName(String dmpName) {
		this.dmpName = dmpName;
	}

	public String getDmpTag() {
		return dmpTag;
	}

	public void setDmpTag(String dmpTag) {
		this.dmpTag = dmpTag;
	}

	public String getDmpQuestion() {
		return dmpQuestion;
	}

	public void setDmpQuestion(String dmpQuestion) {
		this.dmpQuestion = dmpQuestion;
	}

	public String getDmpResponse() {
		return dmpResponse;
	}

	public void setDmpResponse(String dmpResponse) {
		this.dmpResponse = dmpResponse;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFacilitatorId() {
		return facilitatorId;
	}

	public void setFacilitatorId(String facilitatorId) {
		this.facilitatorId = facilitatorId;
	}

	public String getAssigneeId() {
		return assigneeId;
	}

	public void setAssigneeId(String assigneeId) {
		this.assigneeId = assigneeId;
	}
}
