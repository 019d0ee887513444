package gov.va.med.fw.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attributes and children of one configured item of PrepareDomainCreationScript, both in
 * the order they were read.
 */
public class PropertyInfo {

	/**
	 * LinkedHashMap keeps entries in insertion order; the raw maps accept any keys and values.
	 */
	private Map attributeMap = new LinkedHashMap();
	private Map childMap = new LinkedHashMap();

	public Map getAttributeMap() {
		return attributeMap;
	}

	public Map getChildMap() {
		return childMap;
	}
}
