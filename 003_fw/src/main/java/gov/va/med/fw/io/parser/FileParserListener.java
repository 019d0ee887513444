package gov.va.med.fw.io.parser;

import gov.va.med.fw.batchprocess.DataFileProcessExecutionContext;

import java.util.List;

/**
 * Receives the beans of a data file in batches while it is parsed, and hears of each row's
 * success or failure. The raw text passed along is that of the row that follows.
 */
public interface FileParserListener {

	/**
	 * Asked while parsing, so a long file can be stopped between rows.
	 */
	boolean isInterrupted(DataFileProcessExecutionContext context);

	/**
	 * nextRowRawData is the text of the row after the one just turned into a bean.
	 */
	void beanCreationSuccess(DataFileProcessExecutionContext context, String nextRowRawData);

	/**
	 * @return false to drop the beans collected since the last processData call
	 */
	boolean beanCreationFailure(DataFileProcessExecutionContext context, String nextRowRawData, Exception e);

	/**
	 * @return true when the beans collected so far should go to processData now
	 */
	boolean acceptData(DataFileProcessExecutionContext context, String nextRowRawData, List data);

	/**
	 * Receives the beans collected since the previous call.
	 */
	void processData(DataFileProcessExecutionContext context, List data);
}
