/*
 * Maps a read-only view of DMP_CONTENT for term searches: each content row, its text and its lock
 * flag. Each row links back to its DMP's searchable attributes. Only getters exist, and @Immutable
 * keeps Hibernate from writing changes.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;
import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import org.hibernate.annotations.Immutable;

/**
 * The content of a DMP a term is looked for in (read only).
 */
@Entity
@Immutable
@Table(name = "DMP_CONTENT", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_CONTENT_ID"))
public class FindDMPContent extends AbstractKeyedEntity<FindDMPContent> {

	private static final long serialVersionUID = 2217190553938433447L;

	/**
	 * The DMP_ID link gives a search hit in content a path to the owning DMP's name, tag and
	 * facilitator.
	 */
	@ManyToOne
	@JoinColumn(name = "DMP_ID")
	private FindDMPAttributes findDMPAttributes;

	@Column(name = "CONTENT")
	private String content;

	/**
	 * This is a Boolean wrapper, so a NULL column reads as null, not false.
	 */
	@Column(name = "LOCK_DMP_CONTENT")
	private Boolean locked;

	public FindDMPAttributes getFindDMPAttributes() {
		return findDMPAttributes;
	}

	public String getContent() {
		return content;
	}

	public Boolean getLocked() {
		return locked;
	}
}
