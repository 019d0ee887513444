package gov.va.med.fw.io;

import gov.va.med.fw.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Describes one column of a data file: the bean property it fills, its fixed width (0 for
 * delimited files), whether a value is required and, for dates, the pattern to read it with.
 */
public class FileFieldMetaData {

	private String name;
	private int fixedFieldWidth;
	private boolean required;
	private String datePattern;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFixedFieldWidth() {
		return fixedFieldWidth;
	}

	public void setFixedFieldWidth(int fixedFieldWidth) {
		this.fixedFieldWidth = fixedFieldWidth;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setDatePattern(String datePattern) {
		this.datePattern = datePattern;
	}

	/**
	 * @return the value without surrounding blanks
	 * @throws IllegalArgumentException when a required value is blank
	 */
	public String validate(String value) {
		// The value is checked before trimming, so a required field given "   " is rejected.
		if (required && StringUtils.isBlank(value))
			throw new IllegalArgumentException("A value is required for " + name);
		return StringUtils.trim(value);
	}

	/**
	 * @return the value as a date when a date pattern is set, else null (the value is used as
	 *         it is)
	 */
	public Object transform(String value) throws ParseException {
		if (datePattern == null)
			return null;
		// A new format is made per call because SimpleDateFormat is not thread-safe. Non-lenient
		// parsing makes "2021-02-30" under yyyy-MM-dd fail instead of rolling over into March.
		SimpleDateFormat format = new SimpleDateFormat(datePattern);
		format.setLenient(false);
		return format.parse(value);
	}
}
