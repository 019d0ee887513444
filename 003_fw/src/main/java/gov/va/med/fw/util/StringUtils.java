package gov.va.med.fw.util;

/**
 * String helpers of the framework: the commons-lang API.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {
}
