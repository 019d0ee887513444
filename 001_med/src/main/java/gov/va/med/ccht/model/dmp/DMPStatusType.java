package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The status of a DMP or of a review of it; ids run 20001, 20002, ... for codes 1, 2, ...
 */
@Entity
@Table(name = "DMP_STATUS_TYPE", schema = "dmp")
public class DMPStatusType extends AbstractLookup {

	/**
	 * A status's id is 20000 plus its code, so code 3 is id 20003.
	 */
	private static final long serialVersionUID = 4146021871307457263L;
}
