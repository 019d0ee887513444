/*
 * Declares the XML int type for a connector's port, which its schema limits to 1 through 65535.
 * type resolves that schema type from the shared type system.
 */
package gov.va.med.vistalink.adapter.config;

import org.apache.xmlbeans.SchemaType;

import schema.system.gov.va.med.adapter.config.TypeSystemHolder;

/**
 * An XML portNumber(@http://med.DNS   /vistalink/adapter/config): an int from 1 to 65535.
 */
public interface PortNumber extends org.apache.xmlbeans.XmlInt
{
    public static final SchemaType type = (SchemaType)
        TypeSystemHolder.typeSystem.resolveHandle("portnumber5ebctype");
}
