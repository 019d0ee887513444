package gov.va.med.fw.io;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps the rows of a data file to beans of a target class: the columns are described by a
 * list of field metadata in column order, or by a map from column index ("0", "1", ...) to
 * field metadata when only some columns are mapped.
 */
public class ClassMapping {

	private Class targetClass;
	/**
	 * This starts empty, so hasFieldsMetaData is false until a list or map is set.
	 */
	private List fieldsMetaData = new ArrayList();
	private Map explicitFieldsMetaData;
	private boolean sectionHeaderOnSeparateLine;

	public Class getTargetClass() {
		return targetClass;
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	public List getFieldsMetaData() {
		return fieldsMetaData;
	}

	public void setFieldsMetaData(List fieldsMetaData) {
		this.fieldsMetaData = fieldsMetaData;
	}

	public boolean hasFieldsMetaData() {
		return !fieldsMetaData.isEmpty();
	}

	public void setExplicitFieldsMetaData(Map explicitFieldsMetaData) {
		this.explicitFieldsMetaData = explicitFieldsMetaData;
		// The list copies the map's values in the map's own iteration order, which need not be
		// column order. Look up a column's metadata through getFieldMetaData instead.
		this.fieldsMetaData = new ArrayList(explicitFieldsMetaData.values());
	}

	public boolean isExplicitFieldsMetaDataOrdering() {
		return explicitFieldsMetaData != null;
	}

	/**
	 * This works only after setExplicitFieldsMetaData; before that the map is null. Keys are
	 * column indexes as strings, such as "0".
	 */
	public FileFieldMetaData getFieldMetaData(String columnIndex) {
		return (FileFieldMetaData) explicitFieldsMetaData.get(columnIndex);
	}

	/**
	 * @return whether the section header of these rows stands alone on the line above the data
	 */
	public boolean isSectionHeaderOnSeparateLine() {
		return sectionHeaderOnSeparateLine;
	}

	public void setSectionHeaderOnSeparateLine(boolean sectionHeaderOnSeparateLine) {
		this.sectionHeaderOnSeparateLine = sectionHeaderOnSeparateLine;
	}
}
