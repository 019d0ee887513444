package com.infomata.data;

/**
 * Stand-in for the com.infomata.data library (the served artifact has another API):
 * turns one line of a data file into a DataRow.
 */
public interface DataFormat {

	DataRow parseLine(String line);
}
