package gov.va.med.ccht.model.terminology;

import gov.va.med.fw.model.lookup.AbstractLookup;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * A report the application offers, e.g. the device inventory reports DI1 to DI4.
 */
@Entity
@Table(name = "STD_REPORT", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "STD_REPORT_ID"))
public class StandardReport extends AbstractLookup {

	private static final long serialVersionUID = -2807516339290580929L;
}
