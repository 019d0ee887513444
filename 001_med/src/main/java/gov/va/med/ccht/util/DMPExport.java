/*
 * Serializable holder of DMP content rows, passed and read as one list.
 */
package gov.va.med.ccht.util;

import gov.va.med.ccht.model.dmp.DMPContents;

import java.io.Serializable;
import java.util.List;

/**
 * An exported DMP: its content rows in question order.
 */
public class DMPExport implements Serializable {

	private static final long serialVersionUID = -6893218430009447245L;

	/**
	 * Null until set; the getter returns the very list the setter stored, so callers share it.
	 */
	private List<DMPContents> dmpComponentList;

	public List<DMPContents> getDmpComponentList() {
		return dmpComponentList;
	}

	public void setDmpComponentList(List<DMPContents> dmpComponentList) {
		this.dmpComponentList = dmpComponentList;
	}
}
