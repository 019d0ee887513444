/*
 * Parses the file named by the first argument into lazy dynamic beans with one property per
 * remaining argument, then prints each bean. The steps run in a set order: build the column list,
 * wrap it in a class mapping, give the mapping to the builder, call afterPropertiesSet, then call
 * build.
 */
package gov.va.med.fw.io.parser;

import gov.va.med.fw.batchprocess.DataFileProcessExecutionContext;
import gov.va.med.fw.io.ClassMapping;
import gov.va.med.fw.io.FileFieldMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.apache.commons.beanutils.LazyDynaBean;
import org.springframework.core.io.FileSystemResource;

/**
 * Example: parses a '^'-delimited file into beans whose properties are named on the command
 * line, and prints each bean.
 * 
 * Usage: FileParserExample <file> <column name>...
 */
public class FileParserExample {

	public static void main(String[] args) throws Exception {
		// With fewer than two arguments there is no column to map, so it prints the usage and
		// stops.
		if (args.length < 2) {
			System.out.println("Usage: FileParserExample <file> <column name>...");
			return;
		}
		List<FileFieldMetaData> fields = new ArrayList<FileFieldMetaData>();
		// Columns start at index 1 because index 0 is the file, and the fields keep the order
		// given on the command line.
		for (int i = 1; i < args.length; i++) {
			FileFieldMetaData field = new FileFieldMetaData();
			field.setName(args[i]);
			fields.add(field);
		}
		ClassMapping mapping = new ClassMapping();
		mapping.setTargetClass(LazyDynaBean.class);
		mapping.setFieldsMetaData(fields);

		FormattedFileParserBuilder builder = new FormattedFileParserBuilder();
		builder.setClassMapping(mapping);
		builder.afterPropertiesSet();
		for (Object bean : builder.build(new DataFileProcessExecutionContext(), new FileSystemResource(args[0]))) {
			// Copying the bean's map into a TreeMap prints its properties sorted by name.
			System.out.println(new TreeMap<String, Object>(((LazyDynaBean) bean).getMap()));
		}
	}
}
