/*
 * Drives FormattedFileParserBuilder over small temporary files and checks the Device beans it
 * fills. The cases cover the default "^" delimiter and a custom one, fixed widths, date patterns,
 * and section headers that switch between class mappings. They also cover batch handling by a
 * FileParserListener and refusal of a bad configuration or a missing file. Each test builds the
 * mapping, then calls afterPropertiesSet and then build with an execution context.
 */
package gov.va.med.fw.io.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.fw.batchprocess.DataFileProcessExecutionContext;
import gov.va.med.fw.io.ClassMapping;
import gov.va.med.fw.io.FileFieldMetaData;
import gov.va.med.fw.util.InvalidConfigurationException;
import gov.va.med.fw.util.builder.BuilderException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.FileSystemResource;

public class FormattedFileParserBuilderTest {

	/**
	 * The bean that the mappings target; its property names match the names in the field metadata.
	 */
	public static class Device {
		private String name;
		private int count;
		private Date shipped;
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getCount() { return count; }
		public void setCount(int count) { this.count = count; }
		public Date getShipped() { return shipped; }
		public void setShipped(Date shipped) { this.shipped = shipped; }
	}

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Writes the text as UTF-8 to a new file in the rule's folder, which JUnit deletes after each
	 * test.
	 */
	private FileSystemResource file(String text) throws Exception {
		File f = dir.newFile();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return new FileSystemResource(f);
	}

	/**
	 * A width of zero is used for delimited fields; parsesFixedWidths passes real widths.
	 */
	private static FileFieldMetaData field(String name, int width, boolean required) {
		FileFieldMetaData field = new FileFieldMetaData();
		field.setName(name);
		field.setFixedFieldWidth(width);
		field.setRequired(required);
		return field;
	}

	private static ClassMapping mapping(boolean separateLine, FileFieldMetaData... fields) {
		ClassMapping mapping = new ClassMapping();
		mapping.setTargetClass(Device.class);
		mapping.setFieldsMetaData(new ArrayList<FileFieldMetaData>(Arrays.asList(fields)));
		mapping.setSectionHeaderOnSeparateLine(separateLine);
		return mapping;
	}

	/**
	 * Uses a fresh context with no listener, and the tests that call it expect build to return the
	 * beans.
	 */
	private static List<Device> build(FormattedFileParserBuilder builder, FileSystemResource file) throws Exception {
		return build(builder, new DataFileProcessExecutionContext(), file);
	}

	@SuppressWarnings("unchecked")
	private static List<Device> build(FormattedFileParserBuilder builder, DataFileProcessExecutionContext context,
			FileSystemResource file) throws Exception {
		// afterPropertiesSet comes first because it checks the configuration;
		// refusesBadConfigurationAndMissingFile expects it to throw when no mapping is set.
		builder.afterPropertiesSet();
		return builder.build(context, file);
	}

	@Test
	public void parsesDefaultDelimiterIntoBeans() throws Exception {
		FileFieldMetaData shipped = field("shipped", 0, false);
		shipped.setDatePattern("yyyyMMdd");
		FormattedFileParserBuilder builder = new FormattedFileParserBuilder();
		builder.setClassMapping(mapping(false, field("name", 0, true), field("count", 0, false), shipped));
		// Expects the blank line to be skipped, " 7 " to be read as 7, and the missing third
		// column to leave shipped null.
		List<Device> devices = build(builder, file("scale^3^20240304\n\nmeter^ 7 \n"));
		assertEquals(2, devices.size());
		assertEquals("scale", devices.get(0).getName());
		assertEquals(3, devices.get(0).getCount());
		assertEquals(new java.text.SimpleDateFormat("yyyyMMdd").parse("20240304"), devices.get(0).getShipped());
		assertEquals(7, devices.get(1).getCount());
		assertNull(devices.get(1).getShipped());
	}

	@Test
	public void columnWithoutMetadataDoesNotReusePreviousField() throws Exception {
		FormattedFileParserBuilder builder = new FormattedFileParserBuilder();
		builder.setDelimiter(",");
		builder.setClassMapping(mapping(false, field("name", 0, false), field("count", 0, false)));
		// The third column has no metadata, and the test expects it to be dropped, leaving name
		// and count as "scale" and 4.
		Device device = build(builder, file("scale,4,extra\n")).get(0);
		assertEquals("scale", device.getName());
		assertEquals(4, device.getCount());
	}

	@Test
	public void parsesFixedWidths() throws Exception {
		FormattedFileParserBuilder builder = new FormattedFileParserBuilder();
		builder.setClassMapping(mapping(false, field("name", 6, false), field("count", 3, false)));
		// The first six characters, "scale ", trim to "scale", and the next three, " 12", give 12.
		Device device = build(builder, file("scale  12\n")).get(0);
		assertEquals("scale", device.getName());
		assertEquals(12, device.getCount());
	}

	@Test
	public void parsesSectionHeadersInlineAndOnTheirOwnLine() throws Exception {
		Map<String, ClassMapping> mappings = new HashMap<String, ClassMapping>();
		mappings.put("D", mapping(false, field("name", 0, false), field("count", 0, false)));
		// Mapping C puts its header on a line of its own and lists count before name.
		mappings.put("C", mapping(true, field("count", 0, false), field("name", 0, false)));
		FormattedFileParserBuilder builder = new FormattedFileParserBuilder();
		builder.setClassMappings(mappings);
		// Expected trace: "D^scale^" starts a D record whose count comes from the next line, "2".
		// The lone "C" then switches to mapping C, so "5^meter" gives count 5 and name meter, and
		// "D^cuff^1" switches back to D inline.
		List<Device> devices = build(builder, file("D^scale^\n2\nC\n5^meter\nD^cuff^1\n"));
		assertEquals(3, devices.size());
		assertEquals("scale", devices.get(0).getName());
		assertEquals(2, devices.get(0).getCount());
		assertEquals("meter", devices.get(1).getName());
		assertEquals(5, devices.get(1).getCount());
		assertEquals("cuff", devices.get(2).getName());
	}

	@Test
	public void listenerGetsBatchesAndFailures() throws Exception {
		final List<List<String>> batches = new ArrayList<List<String>>();
		final List<String> failures = new ArrayList<String>();
		DataFileProcessExecutionContext context = new DataFileProcessExecutionContext();
		context.setFileParserListener(new FileParserListener() {
			public boolean isInterrupted(DataFileProcessExecutionContext c) { return false; }
			public void beanCreationSuccess(DataFileProcessExecutionContext c, String next) { }
			public boolean beanCreationFailure(DataFileProcessExecutionContext c, String next, Exception e) {
				// Records the raw row of each failure; returning false still lets later rows be
				// parsed, as the expected batches show.
				failures.add(c.getCurrentRowRawData());
				return false;
			}
			// Accepting once two beans are collected makes batches of two, and the last, shorter
			// batch is still expected to reach processData.
			public boolean acceptData(DataFileProcessExecutionContext c, String next, List data) { return data.size() == 2; }
			public void processData(DataFileProcessExecutionContext c, List data) {
				List<String> names = new ArrayList<String>();
				for (Object o : data) names.add(((Device) o).getName());
				batches.add(names);
			}
		});
		FormattedFileParserBuilder builder = new FormattedFileParserBuilder();
		builder.setClassMapping(mapping(false, field("name", 0, true), field("count", 0, false)));
		// With a listener taking the beans, build is expected to return nothing. "a" is expected
		// in no batch, and "^2" fails because name is required.
		assertTrue(build(builder, context, file("a^1\n^2\nb^3\nc^4\nd^5\n")).isEmpty());
		assertEquals(Arrays.asList(Arrays.asList("b", "c"), Arrays.asList("d")), batches);
		assertEquals(Arrays.asList("^2"), failures);
	}

	@Test
	public void refusesBadConfigurationAndMissingFile() throws Exception {
		FormattedFileParserBuilder builder = new FormattedFileParserBuilder();
		try {
			// With no class mapping set, the configuration is refused.
			builder.afterPropertiesSet();
			fail();
		} catch (InvalidConfigurationException e) {
		}
		builder.setClassMapping(mapping(false, field("name", 0, false)));
		try {
			// A file that does not exist must fail with BuilderException.
			build(builder, new FileSystemResource(new File(dir.getRoot(), "none")));
			fail();
		} catch (BuilderException e) {
		}
	}
}
