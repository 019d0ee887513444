package gov.va.med.fw.io;

import gov.va.med.fw.io.parser.InputDataFormat;

import com.infomata.data.DataRow;

/**
 * Splits each line at every occurrence of the delimiter; empty columns are kept and a blank
 * line gives an empty row.
 */
public class SimpleDelimiterFormat implements InputDataFormat, DelimitedFormat {

	private final String delimiter;
	private String inputRawData;

	public SimpleDelimiterFormat(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getDelimiter() {
		return delimiter;
	}

	public String getInputRawData() {
		return inputRawData;
	}

	public DataRow parseLine(String line) {
		inputRawData = line;
		DataRow row = new DataRow();
		if (line.trim().length() == 0)
			return row;
		int start = 0;
		// The delimiter must be non-empty. With "|", the line "a||b|" gives "a", "", "b" and "",
		// so empty columns and a trailing empty column are kept.
		for (int end = line.indexOf(delimiter); end >= 0; end = line.indexOf(delimiter, start)) {
			row.add(line.substring(start, end));
			start = end + delimiter.length();
		}
		row.add(line.substring(start));
		return row;
	}
}
