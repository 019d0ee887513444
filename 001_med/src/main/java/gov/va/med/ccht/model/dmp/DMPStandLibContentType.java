package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A kind of content of the standard library.
 */
@Entity
@Table(name = "DMP_STAND_LIB_CONTENT_TYPE", schema = "dmp")
public class DMPStandLibContentType extends AbstractLookup {

	/**
	 * Only the table is named here; id, code and name are mapped by AbstractLookup.
	 */
	private static final long serialVersionUID = 7391402180389853566L;
}
