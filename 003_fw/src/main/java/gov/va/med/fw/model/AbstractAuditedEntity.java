/*
 * Stamps a persistent entity with the authenticated user's name and the current time through JPA
 * lifecycle callbacks. On persist it sets both the creation and the modification event, and on
 * each update only the modification event. Each event is an embedded ChangeEvent mapped to its own
 * pair of columns.
 */
package gov.va.med.fw.model;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;

/**
 * A keyed entity that records who created it and who last modified it: the user logged in at the
 * time, when there is one.
 */
@MappedSuperclass
public abstract class AbstractAuditedEntity<T> extends AbstractKeyedEntity<T> {

	private static final long serialVersionUID = 2951093934441441557L;

	@Embedded
	@AttributeOverrides({ @AttributeOverride(name = "changeUser", column = @Column(name = "RECORD_CREATED_BY")),
			@AttributeOverride(name = "changeDate", column = @Column(name = "RECORD_CREATED_DATE")) })
	private ChangeEvent createdBy;

	@Embedded
	@AttributeOverrides({ @AttributeOverride(name = "changeUser", column = @Column(name = "RECORD_MODIFIED_BY")),
			@AttributeOverride(name = "changeDate", column = @Column(name = "RECORD_MODIFIED_DATE")) })
	private ChangeEvent modifiedBy;

	@PrePersist
	protected void recordCreation() {
		modifiedBy = currentChange();
		// A creation event that already carries a user is kept, so one set before persisting
		// survives. Otherwise the new modification event also serves as the creation event.
		if (createdBy == null || createdBy.getChangeUser() == null)
			createdBy = modifiedBy;
	}

	@PreUpdate
	protected void recordModification() {
		modifiedBy = currentChange();
	}

	private static ChangeEvent currentChange() {
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// With no authentication in the security context, the user is null but the time is still
		// recorded.
		return new ChangeEvent(auth == null ? null : auth.getName(), new Date());
	}

	public ChangeEvent getCreatedBy() {
		return createdBy;
	}

	public ChangeEvent getModifiedBy() {
		return modifiedBy;
	}
}
