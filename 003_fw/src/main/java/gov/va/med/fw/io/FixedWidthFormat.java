package gov.va.med.fw.io;

import gov.va.med.fw.io.parser.InputDataFormat;

import com.infomata.data.DataRow;

/**
 * Cuts each line into columns of the given widths, trimming the padding; a line shorter than
 * the widths gives the columns it reaches, and a blank line an empty row.
 */
public class FixedWidthFormat implements InputDataFormat {

	private final int[] widths;
	/**
	 * This holds only the last line parsed, so an instance serves one reader at a time.
	 */
	private String inputRawData;

	public FixedWidthFormat(int[] widths) {
		this.widths = widths;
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
		for (int i = 0; i < widths.length && start < line.length(); i++) {
			// Widths {3, 5} on "AB" give one column "AB". On "ABCDEFGHIJ" they give "ABC" and
			// "DEFGH", and the rest is ignored.
			int end = Math.min(start + widths[i], line.length());
			row.add(line.substring(start, end).trim());
			start = end;
		}
		return row;
	}
}
