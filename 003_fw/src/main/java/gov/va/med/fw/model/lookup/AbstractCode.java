package gov.va.med.fw.model.lookup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A fixed set of codes: each instance registers itself under its class and code, so
 * getCode(Class, String) finds it.
 */
public abstract class AbstractCode implements Serializable {

	private static final long serialVersionUID = -5547224283566180522L;

	/**
	 * Keyed by the concrete class, so one code string can stand for different instances in
	 * different subclasses.
	 */
	private static final Map<Class<?>, Map<String, AbstractCode>> CODES = new HashMap<Class<?>, Map<String, AbstractCode>>();

	private final String code;

	protected AbstractCode(String code) {
		this.code = code;
		// Instances of different classes may be created on different threads, and HashMap is not
		// thread-safe.
		synchronized (CODES) {
			// getClass() is the runtime subclass, so each subclass gets its own map.
			Map<String, AbstractCode> codes = CODES.get(getClass());
			if (codes == null) {
				codes = new HashMap<String, AbstractCode>();
				CODES.put(getClass(), codes);
			}
			// A second instance with the same code in the same class replaces the first in the
			// lookup.
			codes.put(code, this);
		}
	}

	public String getCode() {
		return code;
	}

	/**
	 * @return the instance of the class with the code, or null
	 */
	public static AbstractCode getCode(Class<?> type, String code) {
		synchronized (CODES) {
			// Needs the exact class an instance was created as. A superclass finds nothing.
			Map<String, AbstractCode> codes = CODES.get(type);
			return codes == null ? null : codes.get(code);
		}
	}

	public String toString() {
		return code;
	}
}
