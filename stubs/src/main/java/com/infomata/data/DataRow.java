package com.infomata.data;

import java.util.ArrayList;

/**
 * Stand-in for the com.infomata.data library: the values of one row of a data file, in
 * column order.
 */
public class DataRow extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;
}
