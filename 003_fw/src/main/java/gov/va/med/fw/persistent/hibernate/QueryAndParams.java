/*
 * A mutable builder: append adds text to the end of the query and returns this for chaining.
 * addParam puts a named value, and a repeated name replaces the earlier value.
 */
package gov.va.med.fw.persistent.hibernate;

import java.util.HashMap;
import java.util.Map;

/**
 * A query text built in pieces and the values of its named parameters.
 */
public class QueryAndParams {

	private final StringBuilder query = new StringBuilder();
	private final Map<String, Object> params = new HashMap<String, Object>();

	public QueryAndParams() {
	}

	public QueryAndParams(String query) {
		this.query.append(query);
	}

	public QueryAndParams append(String text) {
		query.append(text);
		return this;
	}

	public void addParam(String name, Object value) {
		params.put(name, value);
	}

	public String getQuery() {
		return query.toString();
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, Object> getParams() {
		return params;
	}
}
