package gov.va.med.fw.io.parser;

import com.infomata.data.DataFormat;

/**
 * A data format that keeps the raw text of the last line it parsed.
 */
public interface InputDataFormat extends DataFormat {

	/**
	 * Changes with each parse, so read it right after the line of interest.
	 */
	String getInputRawData();
}
