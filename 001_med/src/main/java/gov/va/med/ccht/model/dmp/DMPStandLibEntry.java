/*
 * Maps one row of DMP_STAND_LIB in the dmp schema as a JPA entity. The row's id column overrides
 * the inherited id mapping. Its category and content type are many-to-one links to the two lookup
 * entities, through foreign key columns, and the content is a text column. Accessors only store
 * and return these values.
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
 * An entry of the standard library of DMP content: its category, content type and content.
 */
@Entity
@Table(name = "DMP_STAND_LIB", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_STAND_LIB_ID"))
public class DMPStandLibEntry extends AbstractKeyedEntity<DMPStandLibEntry> {

	private static final long serialVersionUID = -6633412540618066419L;

	/**
	 * A JPA many-to-one with no fetch setting loads eagerly, so reading an entry also brings its
	 * category lookup.
	 */
	@ManyToOne
	@JoinColumn(name = "SL_CATEGORY_TYPE_ID")
	private DMPStandLibCatType slCategoryType;

	@ManyToOne
	@JoinColumn(name = "SL_CONTENT_TYPE_ID")
	private DMPStandLibContentType slContentType;

	/**
	 * No length or nullability is declared here, so the column's own definition limits the text.
	 */
	@Column(name = "SL_CONTENT")
	private String slContent;

	public DMPStandLibCatType getSlCategoryType() {
		return slCategoryType;
	}

	public void setSlCategoryType(DMPStandLibCatType slCategoryType) {
		this.slCategoryType = slCategoryType;
	}

	public DMPStandLibContentType getSlContentType() {
		return slContentType;
	}

	public void setSlContentType(DMPStandLibContentType slContentType) {
		this.slContentType = slContentType;
	}

	public String getSlContent() {
		return slContent;
	}

	public void setSlContent(String slContent) {
		this.slContent = slContent;
	}
}
