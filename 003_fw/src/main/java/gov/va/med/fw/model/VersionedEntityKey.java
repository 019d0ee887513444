package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * An entity key that also carries the version the caller has seen.
 */
public class VersionedEntityKey<T> extends EntityKey<T> {

	private static final long serialVersionUID = -1536447405366441932L;

	/**
	 * May be null only when this class is built directly; the factory never passes null.
	 */
	private final Integer version;

	public VersionedEntityKey(Serializable keyValue, Integer version, Class<T> entityClass) {
		super(keyValue, entityClass);
		this.version = version;
	}

	public Integer getVersion() {
		return version;
	}
}
