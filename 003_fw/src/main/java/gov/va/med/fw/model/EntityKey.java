/*
 * An immutable pair of key value and entity class, which VersionedEntityKey extends with a
 * version.
 */
package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * Identifies a persistent entity by its class and key value.
 */
public class EntityKey<T> implements Serializable {

	private static final long serialVersionUID = 6311426349339373546L;

	private final Serializable keyValue;
	private final Class<T> entityClass;

	public EntityKey(Serializable keyValue, Class<T> entityClass) {
		this.keyValue = keyValue;
		this.entityClass = entityClass;
	}

	public Serializable getKeyValue() {
		return keyValue;
	}

	public Class<T> getEntityClass() {
		return entityClass;
	}

	public String toString() {
		// Prints the simple class name followed by the key in brackets, for example
		// "JobConfig[42]". With a null class it prints only "[42]".
		return (entityClass == null ? "" : entityClass.getSimpleName()) + "[" + keyValue + "]";
	}
}
