package gov.va.med.vistalink.adapter.config;

import org.apache.xmlbeans.SchemaType;

import schema.system.gov.va.med.adapter.config.TypeSystemHolder;

/**
 * An XML listener(@http://med.DNS   /vistalink/adapter/config).
 *
 * This is a complex type without content.
 */
public interface Listener extends org.apache.xmlbeans.XmlObject
{
    /**
     * The schema type is looked up by handle in the generated type system. The handle string must
     * match that system's name for this type.
     */
    public static final SchemaType type = (SchemaType)
        TypeSystemHolder.typeSystem.resolveHandle("listenere4b2type");
}
