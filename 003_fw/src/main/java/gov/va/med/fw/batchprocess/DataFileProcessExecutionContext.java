package gov.va.med.fw.batchprocess;

import gov.va.med.fw.io.parser.FileParserListener;

/**
 * The state of a data file being processed: the raw text of the current row and the
 * listener, if any, that receives the parsed beans.
 */
public class DataFileProcessExecutionContext {

	private FileParserListener fileParserListener;
	/**
	 * Only the latest row is kept. Each set replaces the previous row.
	 */
	private String currentRowRawData;

	/**
	 * The listener is optional, so check it here before handing it beans.
	 */
	public boolean hasFileParserListener() {
		return fileParserListener != null;
	}

	public FileParserListener getFileParserListener() {
		return fileParserListener;
	}

	public void setFileParserListener(FileParserListener fileParserListener) {
		this.fileParserListener = fileParserListener;
	}

	public String getCurrentRowRawData() {
		return currentRowRawData;
	}

	public void setCurrentRowRawData(String currentRowRawData) {
		this.currentRowRawData = currentRowRawData;
	}
}
