package gov.va.med.fw.model;

import java.io.Serializable;

/**
 * Creates entity keys.
 */
public final class EntityKeyFactory {

	private EntityKeyFactory() {
	}

	public static <T> EntityKey<T> createEntityKey(Serializable keyValue, Class<T> entityClass) {
		return new EntityKey<T>(keyValue, entityClass);
	}

	/**
	 * @return a versioned key, or a plain one when the version is null
	 */
	public static <T> EntityKey<T> createEntityKey(Serializable keyValue, Integer version, Class<T> entityClass) {
		// A null version gives a plain EntityKey, so callers cannot count on a VersionedEntityKey
		// coming back.
		return version == null ? new EntityKey<T>(keyValue, entityClass)
				: new VersionedEntityKey<T>(keyValue, version, entityClass);
	}
}
