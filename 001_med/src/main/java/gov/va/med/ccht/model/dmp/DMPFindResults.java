/*
 * Holds one search match as plain mutable fields: the DMP's id, name and tag, the facilitator,
 * where in the DMP the term was found, the text there, and whether that text is locked. The locked
 * flag is a String, unlike the boolean DMPQuestion.locked, so callers compare text rather than
 * test a flag.
 */
package gov.va.med.ccht.model.dmp;

import java.io.Serializable;

/**
 * Where a term was found: the DMP, the place and its content, and whether that content is locked.
 */
public class DMPFindResults implements Serializable {

	private static final long serialVersionUID = -5062700717281683651L;

	private Long id;
	private String dmpName;
	private String dmpTag;
	private String findLocation;
	private String dmpFacilitator;
	private String locked;
	private String contents;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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

	public String getFindLocation() {
		return findLocation;
	}

	public void setFindLocation(String findLocation) {
		this.findLocation = findLocation;
	}

	public String getDmpFacilitator() {
		return dmpFacilitator;
	}

	public void setDmpFacilitator(String dmpFacilitator) {
		this.dmpFacilitator = dmpFacilitator;
	}

	public String getLocked() {
		return locked;
	}

	public void setLocked(String locked) {
		this.locked = locked;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}
}
