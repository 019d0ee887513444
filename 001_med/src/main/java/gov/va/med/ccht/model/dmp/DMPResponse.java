/*
 * Maps a row of dmp.DMP_RESPONSE, owned by one DMPQuestion through DMP_CONTENT_ID, with its texts
 * and two bare integer ids. The next question and the alert level are plain Integer columns, not
 * relations, so nothing here checks that they point at an existing question or level.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;
import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A response to a DMP question: its text, education content, vendor instructions, alert level and the
 * question it goes to next (-1: the next one).
 */
@Entity
@Table(name = "DMP_RESPONSE", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_RSPNSE_ID"))
public class DMPResponse extends AbstractKeyedEntity<DMPResponse> {

	private static final long serialVersionUID = -2746521590264155190L;

	@ManyToOne
	@JoinColumn(name = "DMP_CONTENT_ID")
	private DMPQuestion question;

	@Column(name = "RESPONSE_CONTENT")
	private String responseContent;

	@Column(name = "EDU_CONTENT")
	private String eduContent;

	@Column(name = "VNDR_I_CONTENT")
	private String vendorInstContent;

	/**
	 * An Integer rather than an int, so the column may be null. By the type's own comment, -1
	 * sends the flow to the next question, and any other value to the question it names.
	 */
	@Column(name = "NXT_QUESTION_ID")
	private Integer nextQuestionId;

	@Column(name = "ALERT_LEVEL_ID")
	private Integer alertLevelId;

	public DMPQuestion getQuestion() {
		return question;
	}

	public void setQuestion(DMPQuestion question) {
		this.question = question;
	}

	public String getResponseContent() {
		return responseContent;
	}

	public void setResponseContent(String responseContent) {
		this.responseContent = responseContent;
	}

	public String getEduContent() {
		return eduContent;
	}

	public void setEduContent(String eduContent) {
		this.eduContent = eduContent;
	}

	public String getVendorInstContent() {
		return vendorInstContent;
	}

	public void setVendorInstContent(String vendorInstContent) {
		this.vendorInstContent = vendorInstContent;
	}

	public Integer getNextQuestionId() {
		return nextQuestionId;
	}

	public void setNextQuestionId(Integer nextQuestionId) {
		this.nextQuestionId = nextQuestionId;
	}

	public Integer getAlertLevelId() {
		return alertLevelId;
	}

	public void setAlertLevelId(Integer alertLevelId) {
		this.alertLevelId = alertLevelId;
	}
}
