package gov.va.med.vistalink.adapter.config;

import org.apache.xmlbeans.SchemaType;

import schema.system.gov.va.med.adapter.config.TypeSystemHolder;

/**
 * An XML timeoutNumber(@http://med.DNS   /vistalink/adapter/config): an int of 0 or more.
 */
public interface TimeoutNumber extends org.apache.xmlbeans.XmlInt
{
    /**
     * A Java int holds negative values too; the lower bound of 0 applies only when the document is
     * validated against this type.
     */
    public static final SchemaType type = (SchemaType)
        TypeSystemHolder.typeSystem.resolveHandle("timeoutnumber1c0etype");
}
