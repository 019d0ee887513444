package gov.va.med.fw.io.parser;

import gov.va.med.fw.batchprocess.DataFileProcessExecutionContext;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.util.builder.BuilderException;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.Converter;
import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.core.io.FileSystemResource;

/**
 * Builds beans from the rows of a data file.
 */
public abstract class AbstractFileParserBuilder extends AbstractComponent implements Serializable {

	private static final long serialVersionUID = -5094264521633124008L;

	public abstract List build(DataFileProcessExecutionContext context, FileSystemResource fileSystemResource)
			throws BuilderException;

	/**
	 * @return a converter that turns a code from the file into a lookup of the target type
	 *         carrying that code
	 */
	protected Converter getLookupConverter() {
		// The target type needs a public no-argument constructor and a writable "code" property.
		// Any failure becomes a ConversionException.
		return new Converter() {
			public Object convert(Class type, Object value) {
				// Null and values already of the target type are returned as they are, so an
				// existing lookup is not rebuilt.
				if (value == null || type.isInstance(value))
					return value;
				try {
					Object lookup = type.newInstance();
					PropertyUtils.setProperty(lookup, "code", value.toString());
					return lookup;
				} catch (Exception e) {
					throw new ConversionException("Cannot convert '" + value + "' to " + type.getName(), e);
				}
			}
		};
	}
}
