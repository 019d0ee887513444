package gov.va.med.fw.model;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.proxy.HibernateProxyHelper;

/**
 * A persistent entity with a generated id and a version for optimistic locking. Each entity
 * names its id column with an AttributeOverride of "id".
 */
@MappedSuperclass
public abstract class AbstractKeyedEntity<T> extends AbstractEntity {

	private static final long serialVersionUID = -2213416011376290567L;

	/**
	 * With IDENTITY the database assigns the id on insert, so it stays null until the entity is
	 * saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Long id;

	/**
	 * The provider raises the version on each update and refuses a write that carries a stale
	 * version.
	 */
	@Version
	@Column(name = "RECORD_VERSION")
	private Integer version;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * @return the key of this entity with its version, or null while it has no id
	 */
	@SuppressWarnings("unchecked")
	public EntityKey<T> getEntityKey() {
		// An unsaved entity has no key yet.
		if (id == null)
			return null;
		// Reads the real class behind a Hibernate proxy without loading it, so proxies and loaded
		// instances give keys of the same class.
		Class<T> type = HibernateProxyHelper.getClassWithoutInitializingProxy(this);
		return EntityKeyFactory.createEntityKey(id, version, type);
	}

	protected void buildToString(ToStringBuilder tsb) {
		tsb.append("id", id);
		tsb.append("version", version);
	}
}
