/*
 * Holds one DMP row as the search results list it, as a serializable bean. The results code fills
 * it through the setters and reads it back through the getters. Nothing here derives or checks a
 * value: each getter returns what its setter stored. The object fields start null and hasComments
 * starts false.
 */
package gov.va.med.ccht.model.dmp;

import java.io.Serializable;

/**
 * A DMP as the search lists it.
 */
public class DMPSearch implements Serializable {

	private static final long serialVersionUID = 6870591735474564071L;

	private Long id;
	private String name;
	private String description;
	private String tag;
	/**
	 * The status text and the status lookup below are stored separately, and setting one never
	 * changes the other.
	 */
	private String status;
	private DMPStatusType dmpStatusType;
	private String response;
	private String createdByName;
	private String assignee;
	private String question;
	/**
	 * This is a primitive, so a row that never had it set reports false rather than null.
	 */
	private boolean hasComments;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public DMPStatusType getDmpStatusType() {
		return dmpStatusType;
	}

	public void setDmpStatusType(DMPStatusType dmpStatusType) {
		this.dmpStatusType = dmpStatusType;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getCreatedByName() {
		return createdByName;
	}

	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * The "is" prefix makes this the bean reader of a boolean property named hasComments.
	 */
	public boolean isHasComments() {
		return hasComments;
	}

	public void setHasComments(boolean hasComments) {
		this.hasComments = hasComments;
	}
}
