package gov.va.med.fw.service;

import gov.va.med.fw.model.AbstractKeyedEntity;

/**
 * Thrown when an entity was changed since the caller read it; carries the entity as it is on
 * file and the kind of error.
 */
public class ServiceOptimisticLockException extends ServiceException {

	private static final long serialVersionUID = -1204938329006187617L;

	/**
	 * The thrower sets the entity on file and the kind of error after construction; both stay null
	 * until then.
	 */
	private AbstractKeyedEntity<?> entity;
	private String errorType;

	public ServiceOptimisticLockException(String message) {
		super(message);
	}

	public AbstractKeyedEntity<?> getEntity() {
		return entity;
	}

	public void setEntity(AbstractKeyedEntity<?> entity) {
		this.entity = entity;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}
}
