package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A category of the standard library of DMP content.
 */
@Entity
@Table(name = "DMP_STAND_LIB_CAT_TYPE", schema = "dmp")
public class DMPStandLibCatType extends AbstractLookup {

	/**
	 * Only the table is named here; id, code and name are mapped by AbstractLookup.
	 */
	private static final long serialVersionUID = -3286307427418219658L;
}
