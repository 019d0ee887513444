/*
 * Maps a read-only view of the DMP table that exposes only the text columns a search term is
 * matched against. It has getters and no setters. Because Hibernate treats an @Immutable entity as
 * read only, changes to it are not written back.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;
import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import org.hibernate.annotations.Immutable;

/**
 * The attributes of a DMP a term is looked for in (read only).
 */
@Entity
@Immutable
@Table(name = "DMP", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_ID"))
public class FindDMPAttributes extends AbstractKeyedEntity<FindDMPAttributes> {

	private static final long serialVersionUID = -1004213440120968530L;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DMP_TAG")
	private String tag;

	@Column(name = "DESCRIPTION")
	private String description;

	@Column(name = "OBJECTIVE")
	private String objective;

	/**
	 * The facilitator is the record's creator, held as the text stored in RECORD_CREATED_BY.
	 */
	@Column(name = "RECORD_CREATED_BY")
	private String facilitator;

	public String getName() {
		return name;
	}

	public String getTag() {
		return tag;
	}

	public String getDescription() {
		return description;
	}

	public String getObjective() {
		return objective;
	}

	public String getFacilitator() {
		return facilitator;
	}
}
