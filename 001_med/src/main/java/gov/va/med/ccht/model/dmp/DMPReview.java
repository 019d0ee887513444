/*
 * Maps a row of dmp.DMP_REVIEW holding one reviewer's comments on one piece of a DMP, with audit
 * fields from AbstractAuditedEntity. It links to the DMP, the content and the tool user only
 * through id columns, not relations, so loading a review loads none of them and nothing here
 * checks that the ids exist. Eight comment columns each cover one aspect of the question and its
 * responses, from content and frequency through alert, branch, education and vendor instructions.
 * The DMP version records which version was reviewed.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractAuditedEntity;
import java.util.Date;
import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * A reviewer's comments on a question of a DMP, with the review's status (the tool user and status
 * are their ids once saved).
 */
@Entity
@Table(name = "DMP_REVIEW", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_REVIEW_ID"))
public class DMPReview extends AbstractAuditedEntity<DMPReview> {

	private static final long serialVersionUID = 2384318722513316018L;

	/**
	 * Kept as a String although DMP_ID below is an Integer, so callers must turn the tool user's
	 * id into text when setting it.
	 */
	@Column(name = "DMP_TOOL_USER_ID")
	private String dmpToolUserId;

	@Column(name = "DMP_ID")
	private Integer dmpId;

	/**
	 * Also text; it holds the DMP_CONTENT_ID that DMPQuestion maps as its id.
	 */
	@Column(name = "DMP_CONTENT_ID")
	private String dmpContentId;

	@Column(name = "DMP_REVIEW_STATUS_TYPE_ID")
	private String dmpReviewStatusTypeId;

	/**
	 * A timestamp of its own, set by the caller and separate from the audit dates in the base
	 * class.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "REVIEW_DATE")
	private Date reviewDate;

	@Column(name = "DMP_VERSION")
	private Integer dmpVersion;

	@Column(name = "CONTENT_COMMENT")
	private String contentComment;

	/**
	 * The property is named freqencyComment as it stands; bean-based binding and queries must use
	 * that exact name.
	 */
	@Column(name = "FREQUENCY_COMMENT")
	private String freqencyComment;

	@Column(name = "RESP_TYPE_COMMENT")
	private String respTypeComment;

	@Column(name = "RESP_CONTENT_COMMENT")
	private String respContentComment;

	@Column(name = "RESP_ALERT_COMMENT")
	private String respAlertComment;

	@Column(name = "RESP_BRANCH_COMMENT")
	private String respBranchComment;

	@Column(name = "RESP_EDU_COMMENT")
	private String respEduComment;

	@Column(name = "RESP_VI_COMMENT")
	private String respVIComment;

	/**
	 * Not persisted, so it is null on a loaded review until code fills it, unlike the audit
	 * creator fields, which are stored.
	 */
	@Transient
	private String createdByName;

	public String getDmpToolUserId() {
		return dmpToolUserId;
	}

	public void setDmpToolUserId(String dmpToolUserId) {
		this.dmpToolUserId = dmpToolUserId;
	}

	public Integer getDmpId() {
		return dmpId;
	}

	public void setDmpId(Integer dmpId) {
		this.dmpId = dmpId;
	}

	public String getDmpContentId() {
		return dmpContentId;
	}

	public void setDmpContentId(String dmpContentId) {
		this.dmpContentId = dmpContentId;
	}

	public String getDmpReviewStatusTypeId() {
		return dmpReviewStatusTypeId;
	}

	public void setDmpReviewStatusTypeId(String dmpReviewStatusTypeId) {
		this.dmpReviewStatusTypeId = dmpReviewStatusTypeId;
	}

	public Date getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(Date reviewDate) {
		this.reviewDate = reviewDate;
	}

	public Integer getDmpVersion() {
		return dmpVersion;
	}

	public void setDmpVersion(Integer dmpVersion) {
		this.dmpVersion = dmpVersion;
	}

	public String getContentComment() {
		return contentComment;
	}

	public void setContentComment(String contentComment) {
		this.contentComment = contentComment;
	}

	public String getFreqencyComment() {
		return freqencyComment;
	}

	public void setFreqencyComment(String freqencyComment) {
		this.freqencyComment = freqencyComment;
	}

	public String getRespTypeComment() {
		return respTypeComment;
	}

	public void setRespTypeComment(String respTypeComment) {
		this.respTypeComment = respTypeComment;
	}

	public String getRespContentComment() {
		return respContentComment;
	}

	public void setRespContentComment(String respContentComment) {
		this.respContentComment = respContentComment;
	}

	public String getRespAlertComment() {
		return respAlertComment;
	}

	public void setRespAlertComment(String respAlertComment) {
		this.respAlertComment = respAlertComment;
	}

	public String getRespBranchComment() {
		return respBranchComment;
	}

	public void setRespBranchComment(String respBranchComment) {
		this.respBranchComment = respBranchComment;
	}

	public String getRespEduComment() {
		return respEduComment;
	}

	public void setRespEduComment(String respEduComment) {
		this.respEduComment = respEduComment;
	}

	public String getRespVIComment() {
		return respVIComment;
	}

	public void setRespVIComment(String respVIComment) {
		this.respVIComment = respVIComment;
	}

	public String getCreatedByName() {
		return createdByName;
	}

	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}
}
