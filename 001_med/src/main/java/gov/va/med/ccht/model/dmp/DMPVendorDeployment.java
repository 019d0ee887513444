/*
 * Records one deployment of a DMP to a vendor: which DMP, the vendor's id, the DMP version number
 * and the time of deployment. It is mapped to DMP_VENDOR_DEPLOYMENT. The DMP is a many-to-one
 * link, while the vendor is only a raw id. Accessors store and return values without checks.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;
import java.util.Date;
import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A version of a DMP deployed to a vendor (its id), and when.
 */
@Entity
@Table(name = "DMP_VENDOR_DEPLOYMENT", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_VENDOR_DEPLOYMENT_ID"))
public class DMPVendorDeployment extends AbstractKeyedEntity<DMPVendorDeployment> {

	private static final long serialVersionUID = -1480624617094262617L;

	@ManyToOne
	@JoinColumn(name = "DMP_ID")
	private DMP dmp;

	/**
	 * The vendor is stored as a plain Long id, not as a link to the Vendor entity, so it loads
	 * nothing.
	 */
	@Column(name = "VENDOR_ID")
	private Long vendor;

	@Column(name = "DMP_VERSION")
	private Integer dmpVersion;

	/**
	 * TIMESTAMP keeps both the date and the time of day of the deployment.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "DEPLOYED_DATE")
	private Date deployedDate;

	public DMP getDmp() {
		return dmp;
	}

	public void setDmp(DMP dmp) {
		this.dmp = dmp;
	}

	public Long getVendor() {
		return vendor;
	}

	public void setVendor(Long vendor) {
		this.vendor = vendor;
	}

	public Integer getDmpVersion() {
		return dmpVersion;
	}

	public void setDmpVersion(Integer dmpVersion) {
		this.dmpVersion = dmpVersion;
	}

	public Date getDeployedDate() {
		return deployedDate;
	}

	/**
	 * The caller's Date object is stored as given, so changing it afterwards changes this entity
	 * too.
	 */
	public void setDeployedDate(Date deployedDate) {
		this.deployedDate = deployedDate;
	}
}
