package gov.va.med.fw.io.parser;

import com.infomata.data.DataFile;
import com.infomata.data.DataRow;

import gov.va.med.fw.batchprocess.DataFileProcessExecutionContext;
import gov.va.med.fw.io.ClassMapping;
import gov.va.med.fw.io.DelimitedFormat;
import gov.va.med.fw.io.FileFieldMetaData;
import gov.va.med.fw.io.FixedWidthFormat;
import gov.va.med.fw.io.RawFileDataContainer;
import gov.va.med.fw.io.RawFileDataContainerUtils;
import gov.va.med.fw.io.SimpleDelimiterFormat;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.util.InvalidConfigurationException;
import gov.va.med.fw.util.StringUtils;
import gov.va.med.fw.util.builder.BuilderException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections.MapIterator;
import org.apache.commons.collections.OrderedMap;
import org.apache.commons.collections.map.ListOrderedMap;
import org.springframework.core.io.FileSystemResource;

/**
 * This parser supports following features:
 * <li>Parse simple delimited files where columns are separated by a single delimiter
 * character.</li>
 * <li>Handle different types of delimiter separated rows. eg, header, detail, submission
 * summary etc</li>
 * <li>Parse fixed width data files and where each field maps to a specific location on the
 * row.</li>
 */
public class FormattedFileParserBuilder extends AbstractFileParserBuilder
{
    private static final long serialVersionUID = 6896484962490107620L;
    private static String DEFAULT_DELIMITER = "^";

    /**
     * An optional Map of String of section code (specified in the File to indicate the type
     * of data on the row and map it to a specific class mapping) to ClassMapping.
     */
    private Map classMappings = new HashMap();

    /**
     * The delimiter separating columns in the file. Ignored when fixed field widths are
     * configured; if neither is set, the default delimiter is used.
     */
    private String delimiter;

    /**
     * The InputDataFormat to use to parse the data file. If this property is not set and the
     * delimiter property is not set, then the built in SimpleDelimiterFormat will be used with
     * the default delimiter character.
     */
    private InputDataFormat inputDataFormat;

    /**
     * The single class mapping to use. This propery is mutually exclusive with the
     * classMapping's property.
     */
    private ClassMapping classMapping;

    /**
     * Whether a row that can not be mapped to a ClassMapping is treated as a failed row.
     * Defaults to true.
     */
    private boolean failOnUnmappedData = true;

    /**
     * Builds a List of beans from the rows of the given file.
     */
    @Override
    public final synchronized List build(DataFileProcessExecutionContext context,
            FileSystemResource fileSystemResource) throws BuilderException
    {
        List data = new ArrayList();
        List listenerData = new ArrayList();

        DataFile reader = DataFile.createReader(null);
        Object instance = null;

        reader.setDataFormat(inputDataFormat);
        String currentRowRawData = null;
        String nextRowRawData = null;
        try
        {
            reader.open(fileSystemResource.getFile());
            DataRow row = null;
            DataRow nextRow = null;

            ClassMapping currentClassMapping = classMapping;
            boolean isUsingSectionHeaders = false;

            while (shouldContinueParsing(context))
            {
                try
                {
                    // A row read ahead earlier (by the inline-header peek or by a listener peek)
                    // is consumed first; reading the reader again here would skip it.
                    if (nextRow != null)
                    {
                        row = nextRow;
                        currentRowRawData = nextRowRawData;
                        context.setCurrentRowRawData(currentRowRawData);
                        nextRowRawData = null;
                        nextRow = null;
                    }
                    else
                    {
                        row = reader.next();
                        currentRowRawData = inputDataFormat.getInputRawData();
                        context.setCurrentRowRawData(currentRowRawData);
                    }

                    // End of file ends the loop; a blank row (size 0) yields no bean and is
                    // skipped without error.
                    if (row == null) break;
                    instance = null;

                    if (row.size() != 0)
                    {
                        String val = (String)row.iterator().next();

                        // Determine section header/ClassMapping
                        ClassMapping targetClassMapping = (ClassMapping)classMappings.get(val);
                        // A first value equal to a classMappings key marks a section header; from
                        // here on currentClassMapping stays on that mapping for later rows that
                        // are not headers, and populateBean skips the header value when it shares
                        // the line with the data.
                        if (targetClassMapping != null)
                        {
                            isUsingSectionHeaders = true;
                            currentClassMapping = targetClassMapping;
                            // The header is alone on its line, so the next physical row carries
                            // the data; a missing or blank row there fails this row through the
                            // catch below.
                            if (targetClassMapping.isSectionHeaderOnSeparateLine())
                            {
                                // Move on to next row - this now may contain data to be parsed.
                                row = reader.next();
                                currentRowRawData = inputDataFormat.getInputRawData();
                                context.setCurrentRowRawData(currentRowRawData);
                                if (row == null) throw new IllegalStateException(
                                    "Missing data row in file on line below section header: " + val);
                                if (row.size() == 0) throw new IllegalStateException(
                                    "Blank line not allowed below section header: " + val);
                            }
                            else
                            {
                                // Check if any additional rows exist that do not start with a
                                // section header value - in this case append them and parse.
                                boolean keepPeeking = true;
                                // Inline header: keep reading physical rows and concatenate their
                                // raw text onto this one until a row starts with a header key, is
                                // blank, or the file ends. A row read that starts with a key stays
                                // in nextRow with its raw text in nextRowRawData, so the next
                                // iteration processes it instead of calling reader.next().
                                while (keepPeeking)
                                {
                                    keepPeeking = false;
                                    nextRow = reader.next();
                                    if ((nextRow != null) && (nextRow.size() != 0))
                                    {
                                        String nextRowFirstVal = (String)nextRow.iterator().next();
                                        if (!classMappings.containsKey(nextRowFirstVal))
                                        {
                                            // Not a new section header line, so append to this
                                            // line.
                                            String combinedData = currentRowRawData
                                                + inputDataFormat.getInputRawData();
                                            // The combined raw text is parsed again as one line,
                                            // so fields split across physical lines become one
                                            // DataRow.
                                            row = inputDataFormat.parseLine(combinedData);
                                            nextRow = null;
                                            currentRowRawData = combinedData;
                                            context.setCurrentRowRawData(combinedData);
                                            keepPeeking = true;
                                        }
                                        else
                                        {
                                            // Is a section header, so save raw data for next
                                            // line.
                                            nextRowRawData = inputDataFormat.getInputRawData();
                                        }
                                    }
                                }
                            }
                        }

                        // With failOnUnmappedData false, a row with no mapping yields no bean.
                        if (currentClassMapping == null)
                        {
                            if (logger.isWarnEnabled())
                                logger.warn("Unable to parse input data for row: "
                                    + decorateRowRawData(currentRowRawData));
                            if (failOnUnmappedData) throw new IllegalStateException(
                                "Unable to determine ClassMapping for row with first value: " + val);
                        }

                        if (currentClassMapping != null)
                            instance = populateBean(currentClassMapping, row, isUsingSectionHeaders,
                                currentRowRawData);

                        if (context.hasFileParserListener())
                        {
                            // Listeners get the raw text of the row that follows, so a row is read
                            // ahead here when none is stashed yet; the stash is consumed at the
                            // top of the next iteration.
                            if (nextRow == null)
                            {
                                // If not already stashed, peek at the next row.
                                nextRow = reader.next();
                                nextRowRawData = inputDataFormat.getInputRawData();
                            }
                            context.getFileParserListener().beanCreationSuccess(context, nextRowRawData);
                        }
                        if (logger.isDebugEnabled())
                            logger.debug("FormattedFileParserBuilder populated object : " + instance);
                    }
                }
                catch (Exception e)
                {
                    if (logger.isErrorEnabled())
                        logger.error("Unable to create bean instance for line: "
                            + decorateRowRawData(currentRowRawData), e);

                    // A failed row gives the listener the same lookahead; if beanCreationFailure
                    // returns false, the beans collected since the last processData call are
                    // dropped.
                    if (context.hasFileParserListener())
                    {
                        if (nextRow == null)
                        {
                            // If not already stashed, peek at the next row.
                            nextRow = reader.next();
                            nextRowRawData = inputDataFormat.getInputRawData();
                        }
                        // Check if the process has elected to stop if any failure.
                        if (!context.getFileParserListener().beanCreationFailure(context,
                            nextRowRawData, e))
                        {
                            // Clear the pending data created, so no processing occurs.
                            listenerData.clear();
                        }
                    }
                    // Skips the success handling, so a failed row never adds an instance to data
                    // or listenerData.
                    continue;
                }

                // With a listener, beans go to the listener in batches that acceptData decides,
                // and the returned list stays empty; without one, every bean is collected into the
                // returned list.
                if (context.hasFileParserListener())
                {
                    if (nextRow == null)
                    {
                        // If not already stashed, peek at the next row.
                        nextRow = reader.next();
                        nextRowRawData = inputDataFormat.getInputRawData();
                    }
                    if (instance != null)
                    {
                        listenerData.add(instance);
                    }
                    if (context.getFileParserListener().acceptData(context, nextRowRawData,
                        listenerData))
                    {
                        context.getFileParserListener().processData(context, listenerData);
                        listenerData.clear();
                    }
                }
                else
                {
                    if (instance != null)
                    {
                        data.add(instance);
                    }
                }
            }
            // Hands over the partial batch left over when the file ends or parsing is interrupted.
            if (context.hasFileParserListener() && !listenerData.isEmpty())
                context.getFileParserListener().processData(context, listenerData);
            return data;
        }
        catch (Exception e)
        {
            throw new BuilderException("Unable to parse the file "
                + fileSystemResource.getFilename(), e);
        }
        finally
        {
            // Runs on both return and error, so the file is closed even when a BuilderException is
            // thrown.
            reader.close();
        }
    }

    /**
     * For delimited formats only, rebuilds the raw row for log messages with each column after the
     * first prefixed by its index, e.g. "A^b^c" becomes "A^{1}b^{2}c^". Other formats return the
     * text unchanged.
     */
    private String decorateRowRawData(String rowRawData)
    {
        String decorated = rowRawData;
        if (inputDataFormat instanceof DelimitedFormat)
        {
            StringBuilder buf = new StringBuilder();
            String delimiter = ((DelimitedFormat)inputDataFormat).getDelimiter();
            // The delimiter is escaped with a backslash because split takes a regex; this fits
            // single-character delimiters such as "^".
            String[] elements = rowRawData.split("\\" + delimiter);
            for (int i = 0; i < elements.length; i++)
            {
                // Prefix each element after the first with its column index.
                if (i == 0)
                    buf.append(elements[i]);
                else
                {
                    buf.append("{").append(i).append("}").append(elements[i]);
                }
                buf.append(delimiter);
            }
            decorated = buf.toString();
        }
        return decorated;
    }

    /**
     * Without a listener, parsing only stops at end of file; with one, it stops before the next
     * row once isInterrupted returns true.
     */
    protected boolean shouldContinueParsing(DataFileProcessExecutionContext context)
    {
        boolean shouldContinue = true;
        if (context.hasFileParserListener())
            shouldContinue = !context.getFileParserListener().isInterrupted(context);
        return shouldContinue;
    }

    /**
     * Populates and returns a bean of the target class of the given ClassMapping from the
     * values of the given row.
     * 
     * @param dataRow - the DataRow.
     * @param isUsingSectionHeaders - whether we're dealing with section sub-records, with
     *            section headers
     * @return the bean that was populated from the row.
     * @throws Exception
     */
    protected Object populateBean(ClassMapping classMapping, DataRow dataRow,
        boolean isUsingSectionHeaders, String currentRowRawData) throws Exception
    {
        Iterator itr = dataRow.iterator();
        String val = null;
        int index = 0;
        FileFieldMetaData metaData = null;
        ListOrderedMap map = new ListOrderedMap();
        boolean firstValue = true;
        Object transformedVal = null;

        while (itr.hasNext())
        {
            transformedVal = null;
            metaData = null;
            val = (String)itr.next();
            // The section header value is skipped only when it sits on the data line; index is not
            // advanced, so the first data value gets metadata 0.
            if ((isUsingSectionHeaders) && (firstValue)
                && (!classMapping.isSectionHeaderOnSeparateLine()))
            {
                // Skip past the section header value in the row.
                firstValue = false;
                continue;
            }
            firstValue = false;

            // With no field metadata nothing is collected, so the bean is built empty or gets the
            // original DataRow.
            if (!classMapping.hasFieldsMetaData())
            {
                break;
            }

            // Check to see if we're using explicit FileFieldMetaData ordering - 
            // Ie, using the keys on the classMapping map ("0", "1") to 
            // indicate the ordering of the columns (bypassing each
            // columns individual FileFieldMetaData.position)
            if (classMapping.isExplicitFieldsMetaDataOrdering())
            {
                // Explicit ordering looks metadata up by the string key of the column index, so
                // columns with no key fall back to an index-named entry.
                metaData = classMapping.getFieldMetaData(Integer.toString(index));
            }
            else
            {
                // Use contiguous, 0 based FileFieldMetaData ordering for metaData i.
                if (classMapping.getFieldsMetaData().size() > index)
                    metaData = (FileFieldMetaData)classMapping.getFieldsMetaData().get(index);
            }

            if (metaData != null)
            {
                // Validate the raw value before transforming it.
                val = metaData.validate(val);
                if (StringUtils.isNotBlank(val))
                {
                    // Metadata/conversion/validation phase
                    transformedVal = metaData.transform(val);
                    // A null transform result keeps the validated string rather than dropping the
                    // field.
                    if (transformedVal != null)
                    {
                        map.put(metaData.getName(), transformedVal);
                    }
                    else
                    {
                        map.put(metaData.getName(), val);
                    }
                }
                else
                    map.put(metaData.getName(), val);
            }
            else
            {
                // Columns without metadata are stored under their index, e.g. "3".
                map.put(Integer.toString(index), val);
            }
            index++;
        }

        Object instance = classMapping.getTargetClass().newInstance();

        // Converters are registered before any property copy, so BeanUtils can convert the mapped
        // values to the bean's property types.
        RawFileDataContainerUtils.autoRegisterConvertersForClass(instance.getClass());

        if (instance instanceof RawFileDataContainer)
        {
            RawFileDataContainerUtils
                .autoRegisterConvertersForClasses(((RawFileDataContainer)instance)
                    .getClassesForAutoRegisterConverters());

            // Convert OrderedMap into a DataRow, since that's what the
            // RawFileDataContainer.setRawFileData method needs.
            if (!map.isEmpty())
            {
                // A RawFileDataContainer receives the transformed values in map order as a fresh
                // DataRow, indexed from 0 with the section header already removed.
                DataRow newDataRow = new DataRow();
                for (MapIterator mapItr = map.mapIterator(); mapItr.hasNext();)
                {
                    // call next, to forward the map iterator, but
                    // added the value to the DataRow because
                    // we want to set the data to be ordered 0 ..n
                    mapItr.next();
                    newDataRow.add(mapItr.getValue());
                }
                dataRow = newDataRow;
            }
            ((RawFileDataContainer)instance).setRawFileData(currentRowRawData, dataRow, classMapping);
        }
        else
        {
            // Target class does not require/accept the raw text row data/raw DataRow so 
            // populate via normal setXX() property setters.

            // Only copy when there are values to copy.
            if (!map.isEmpty())
            {
                // Map keys are used as property names; "0"-style keys from columns without
                // metadata match only properties of that name.
                BeanUtils.copyProperties(instance, map);
            }
        }
        return instance;
    }

    /**
     * Ensures that required properties have been set.
     * 
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        super.afterPropertiesSet();

        // Exactly one of classMapping or classMappings must be configured.
        if ((classMapping == null) && (classMappings.isEmpty()))
            throw new InvalidConfigurationException("Must have at least one ClassMapping instance");

        if ((classMapping != null) && (!classMappings.isEmpty()))
            throw new InvalidConfigurationException(
                "For multiple ClassMapping's, configure only the classMappings property");

        int[] fieldWidths = null;
        boolean isFixedFieldFormatter = false;
        Iterator itr = null;
        FileFieldMetaData metaData = null;
        Class type = null;
        Object instance = null;

        // Fixed widths are taken only from the single classMapping, one per metadata entry in list
        // order; a width of 0 on every field keeps the delimited format.
        if ((classMapping != null) && (classMapping.hasFieldsMetaData()))
        {
            itr = classMapping.getFieldsMetaData().iterator();
            instance = classMapping.getTargetClass().newInstance();

            fieldWidths = new int[classMapping.getFieldsMetaData().size()];
            int i = 0;
            while (itr.hasNext())
            {
                metaData = (FileFieldMetaData)itr.next();
                if (metaData.getFixedFieldWidth() != 0) isFixedFieldFormatter = true;
                fieldWidths[i++] = metaData.getFixedFieldWidth();
                // A throwaway instance is created only to resolve property types, so the target
                // class needs a public no-arg constructor at configuration time as well as when
                // parsing.
                type = PropertyUtils.getPropertyType(instance, metaData.getName());

                if (type != null && Lookup.class.isAssignableFrom(type))
                    ConvertUtils.register(getLookupConverter(), type);
            }

            instance = null;
        }

        // Register the Lookup converter for Lookup properties of each mapped class.
        if (classMappings != null)
        {
            Iterator classMappingsItr = classMappings.values().iterator();
            ClassMapping cm = null;

            while (classMappingsItr.hasNext())
            {
                cm = (ClassMapping)classMappingsItr.next();
                if (!cm.hasFieldsMetaData()) continue;
                instance = cm.getTargetClass().newInstance();
                itr = cm.getFieldsMetaData().iterator();

                while (itr.hasNext())
                {
                    metaData = (FileFieldMetaData)itr.next();
                    type = PropertyUtils.getPropertyType(instance, metaData.getName());
                    if (type != null && Lookup.class.isAssignableFrom(type))
                        ConvertUtils.register(getLookupConverter(), type);
                }
            }
        }

        // Format precedence: fixed widths, then the delimiter, then a supplied inputDataFormat,
        // then the default "^" delimiter.
        if (isFixedFieldFormatter)
        {
            inputDataFormat = new FixedWidthFormat(fieldWidths);
        }
        else if (!StringUtils.isEmpty(delimiter))
        {
            inputDataFormat = new SimpleDelimiterFormat(delimiter);
        }
        if (inputDataFormat == null)
        {
            inputDataFormat = new SimpleDelimiterFormat(DEFAULT_DELIMITER);
        }
        // A single width array cannot serve several row classes, so fixed width is rejected with
        // classMappings; this check only fires if both mappings were set, which the checks above
        // already reject.
        if (isFixedFieldFormatter && (classMappings.size() > 0))
        {
            throw new InvalidConfigurationException(
                "Unable to use a uniform (ie, the same) FixedWidthFormat across varying classes");
        }
    }

    /**
     * Getter for delimiter property.
     * 
     * @return Returns the delimiter.
     */
    public String getDelimiter()
    {
        return delimiter;
    }

    /**
     * Setter for delimiter property.
     * 
     * @param delimiter The delimiter to set.
     */
    public void setDelimiter(String delimiter)
    {
        this.delimiter = delimiter;
    }

    public InputDataFormat getInputDataFormat()
    {
        return inputDataFormat;
    }

    /**
     * Custom input format that can be supplied to the parser. It is replaced when fixed
     * field widths or a delimiter are configured.
     */
    public void setInputDataFormat(InputDataFormat inputDataFormat)
    {
        this.inputDataFormat = inputDataFormat;
    }

    public ClassMapping getClassMapping()
    {
        return classMapping;
    }

    public void setClassMapping(ClassMapping classMapping)
    {
        this.classMapping = classMapping;
    }

    /**
     * @return the map of String values for the first column on each row / section handler
     *         (first column/heading, maps to a specific data row that follows).
     */
    public Map getClassMappings()
    {
        return classMappings;
    }

    /**
     * Map of String values for the first column on each row / section handler (first
     * column/heading, maps to a specific data row that follows). The map key is the value of
     * the row's first column / section header. The map value is the ClassMapping that will
     * populate a new Bean instance that represents the values for the row (ie, all columns on
     * the row, not just the first column/section header value).
     * 
     * @param classMappings
     */
    public void setClassMappings(Map classMappings)
    {
        this.classMappings = classMappings;
    }

    public boolean isFailOnUnmappedData()
    {
        return failOnUnmappedData;
    }

    public void setFailOnUnmappedData(boolean failOnUnmappedData)
    {
        this.failOnUnmappedData = failOnUnmappedData;
    }
}
