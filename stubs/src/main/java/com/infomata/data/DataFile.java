package com.infomata.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Stand-in for the com.infomata.data library: reads a text file line by line and hands
 * each line to its DataFormat.
 */
public class DataFile {

	private final Charset charset;
	private DataFormat dataFormat;
	private BufferedReader reader;

	private DataFile(Charset charset) {
		this.charset = charset;
	}

	/**
	 * @param encoding the file's character set, or null for the platform default
	 */
	public static DataFile createReader(String encoding) {
		return new DataFile(encoding == null ? Charset.defaultCharset() : Charset.forName(encoding));
	}

	public void setDataFormat(DataFormat dataFormat) {
		this.dataFormat = dataFormat;
	}

	public void open(File file) throws IOException {
		reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset));
	}

	/**
	 * @return the next row, or null at the end of the file
	 */
	public DataRow next() throws IOException {
		String line = reader.readLine();
		return line == null ? null : dataFormat.parseLine(line);
	}

	public void close() {
		try {
			if (reader != null)
				reader.close();
		} catch (IOException e) {
			// nothing left to read from
		}
		reader = null;
	}
}
