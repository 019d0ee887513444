/*
 * Maps a read-only view of DMP_RESPONSE holding the three text columns of a response that a search
 * term is matched against. Each response links to its content row, which in turn links to the
 * DMP's attributes. A hit here can therefore be traced up to its DMP.
 */
package gov.va.med.ccht.model.dmp;

import gov.va.med.fw.model.AbstractKeyedEntity;
import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import org.hibernate.annotations.Immutable;

/**
 * The responses of a DMP a term is looked for in (read only).
 */
@Entity
@Immutable
@Table(name = "DMP_RESPONSE", schema = "dmp")
@AttributeOverride(name = "id", column = @Column(name = "DMP_RSPNSE_ID"))
public class FindDMPResponseContent extends AbstractKeyedEntity<FindDMPResponseContent> {

	private static final long serialVersionUID = -8420740213432941766L;

	/**
	 * DMP_CONTENT_ID ties the response to one content row, the first step of the response →
	 * content → DMP chain.
	 */
	@ManyToOne
	@JoinColumn(name = "DMP_CONTENT_ID")
	private FindDMPContent findDMPContent;

	@Column(name = "RESPONSE_CONTENT")
	private String responseContent;

	@Column(name = "EDU_CONTENT")
	private String eduContent;

	/**
	 * The VNDR_I_CONTENT column is exposed under the name vendorInstContent.
	 */
	@Column(name = "VNDR_I_CONTENT")
	private String vendorInstContent;

	public FindDMPContent getFindDMPContent() {
		return findDMPContent;
	}

	public String getResponseContent() {
		return responseContent;
	}

	public String getEduContent() {
		return eduContent;
	}

	public String getVendorInstContent() {
		return vendorInstContent;
	}
}
