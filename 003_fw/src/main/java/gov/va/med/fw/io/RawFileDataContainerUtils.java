/*
 * Lets commons-beanutils fill file-bean properties of custom types from text. For each property of
 * the given classes that is not primitive and has no converter registered yet, it registers a
 * converter that calls the type's public String constructor. Types without such a constructor are
 * skipped, and existing converters are never replaced, so repeat calls for the same classes add
 * nothing. Registrations go into ConvertUtils' shared registry and apply to later conversions
 * through it.
 */
package gov.va.med.fw.io;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Registers bean converters for the property types of file beans that have no converter yet
 * and can be built from their text through a String constructor.
 */
public final class RawFileDataContainerUtils {

	private RawFileDataContainerUtils() {
	}

	/**
	 * A null array is accepted and registers nothing.
	 */
	public static void autoRegisterConvertersForClasses(Class[] classes) {
		if (classes != null)
			for (int i = 0; i < classes.length; i++)
				autoRegisterConvertersForClass(classes[i]);
	}

	public static void autoRegisterConvertersForClass(Class type) {
		PropertyDescriptor[] properties = PropertyUtils.getPropertyDescriptors(type);
		for (int i = 0; i < properties.length; i++) {
			Class propertyType = properties[i].getPropertyType();
			// getPropertyType is null for an indexed property without plain accessors, so such
			// properties are skipped.
			if (propertyType == null || propertyType.isPrimitive() || ConvertUtils.lookup(propertyType) != null)
				continue;
			try {
				ConvertUtils.register(new StringConstructorConverter(propertyType.getConstructor(String.class)), propertyType);
			} catch (NoSuchMethodException e) {
				// not buildable from text
			}
		}
	}

	private static class StringConstructorConverter implements Converter {

		private final Constructor constructor;

		StringConstructorConverter(Constructor constructor) {
			this.constructor = constructor;
		}

		public Object convert(Class type, Object value) {
			// Null, or a value already of the constructor's type, passes through unchanged. Any
			// other value goes through toString, so Integer 42 becomes new T("42").
			if (value == null || constructor.getDeclaringClass().isInstance(value))
				return value;
			try {
				return constructor.newInstance(value.toString());
			} catch (Exception e) {
				throw new ConversionException("Cannot convert '" + value + "' to " + type.getName(), e);
			}
		}
	}
}
