/*
 * Maps a row of dmp.DMP_CONTENT. It is the owning side of DMP.questions through its DMP_ID column
 * and the parent of its DMPResponse rows. The content type and response type are kept as bare
 * integer ids, not mapped entities, and the order is an Integer that callers must keep consistent.
 * The locked flag is stored as given; this class changes no behavior on it.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;
import java.util.HashSet;
import java.util.Set;
import javax.persistence.AttributeOverride;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A question (or other content, by its content type) of a DMP in its order, with its responses; a
 * locked question is not to be changed.
 */
@Entity
@Table(name = "DMP_CONTENT", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_CONTENT_ID"))
public class DMPQuestion extends AbstractKeyedEntity<DMPQuestion> {

	private static final long serialVersionUID = 8869013347221014937L;

	@ManyToOne
	@JoinColumn(name = "DMP_ID")
	private DMP dmp;

	@Column(name = "CONTENT")
	private String content;

	@Column(name = "CONTENT_ORDER")
	private Integer contentOrder;

	@Column(name = "FREQUENCY")
	private String frequency;

	@Column(name = "CONTENT_TYPE_ID")
	private Integer contentTypeId;

	/**
	 * An id only; no entity is joined for it.
	 */
	@Column(name = "RSPNSE_TYPE_ID")
	private Integer responseTypeId;

	/**
	 * A primitive, so a new question starts unlocked.
	 */
	@Column(name = "LOCK_DMP_CONTENT")
	private boolean locked;

	// merged and removed with their parent; not persisted on flush, so a part removed alone stays removed
	@OneToMany(mappedBy = "question", fetch = FetchType.EAGER, cascade = { CascadeType.MERGE, CascadeType.REMOVE })
	private Set<DMPResponse> responses = new HashSet<DMPResponse>();

	public DMP getDmp() {
		return dmp;
	}

	public void setDmp(DMP dmp) {
		this.dmp = dmp;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getContentOrder() {
		return contentOrder;
	}

	public void setContentOrder(Integer contentOrder) {
		this.contentOrder = contentOrder;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public Integer getContentTypeId() {
		return contentTypeId;
	}

	public void setContentTypeId(Integer contentTypeId) {
		this.contentTypeId = contentTypeId;
	}

	public Integer getResponseTypeId() {
		return responseTypeId;
	}

	public void setResponseTypeId(Integer responseTypeId) {
		this.responseTypeId = responseTypeId;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Returns the live set. A response added here is merged with the question only if its question
	 * field also points back here.
	 */
	public Set<DMPResponse> getResponses() {
		return responses;
	}

	public void setResponses(Set<DMPResponse> responses) {
		this.responses = responses;
	}
}
