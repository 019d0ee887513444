package gov.va.med.fw.model.lookup;

import gov.va.med.fw.model.AbstractKeyedEntity;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * A persistent lookup term with a code and a name; subclasses name their table and, where they
 * differ, their columns.
 */
@MappedSuperclass
public abstract class AbstractLookup extends AbstractKeyedEntity<Object> implements Lookup {

	private static final long serialVersionUID = 4380536212622811342L;

	@Column(name = "CODE")
	private String code;

	@Column(name = "NAME")
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Terms of one class are equal when their codes are.
	 */
	public boolean equals(Object obj) {
		// The classes must match exactly, so a subclass term never equals a parent term. A term
		// with a null code equals only itself.
		return this == obj || (obj != null && obj.getClass() == getClass() && code != null
				&& code.equals(((AbstractLookup) obj).code));
	}

	public int hashCode() {
		// Agrees with equals: equal codes give equal hashes, and every null-code term hashes to 0.
		return code == null ? 0 : code.hashCode();
	}

	protected void buildToString(ToStringBuilder tsb) {
		super.buildToString(tsb);
		tsb.append("code", code);
		tsb.append("name", name);
	}
}
