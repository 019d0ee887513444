/*
 * Maps one ht.QIR_ATTACHMENT row: the id of the report it belongs to, the file name and the file's
 * bytes as a large object, with audit fields from the base class. The report's collection never
 * writes QIR_ID, so the qirId set here is the only thing linking an attachment to its QIR.
 */
package gov.va.med.ccht.model.qir;

import gov.va.med.fw.model.AbstractAuditedEntity;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * A document attached to a QIR.
 */
@Entity
@Table(name = "QIR_ATTACHMENT", schema = "ht")
@AttributeOverride(name = "id", column = @Column(name = "QIR_ATTACHMENT_ID"))
public class QIRAttachment extends AbstractAuditedEntity<QIRAttachment> {

	private static final long serialVersionUID = -1405283349271394457L;

	@Column(name = "QIR_ID")
	private Long qirId;

	@Column(name = "DOCUMENT_NAME")
	private String documentName;

	@Lob
	@Column(name = "DOCUMENT")
	private byte[] document;

	public Long getQirId() {
		return qirId;
	}

	public void setQirId(Long qirId) {
		this.qirId = qirId;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}

	public byte[] getDocument() {
		return document;
	}

	public void setDocument(byte[] document) {
		this.document = document;
	}
}
