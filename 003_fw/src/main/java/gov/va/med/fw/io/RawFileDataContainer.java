package gov.va.med.fw.io;

import com.infomata.data.DataRow;

/**
 * A bean that takes a parsed row as a whole rather than through its property setters.
 */
public interface RawFileDataContainer {

	/**
	 * This receives the raw line, its parsed row, and the mapping used.
	 */
	void setRawFileData(String rawData, DataRow row, ClassMapping classMapping);

	/**
	 * @return further classes whose values must be convertible from the file's text
	 */
	Class[] getClassesForAutoRegisterConverters();
}
