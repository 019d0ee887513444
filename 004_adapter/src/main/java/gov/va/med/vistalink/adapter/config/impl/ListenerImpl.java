package gov.va.med.vistalink.adapter.config.impl;

import gov.va.med.vistalink.adapter.config.Listener;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML listener(@http://med.DNS   /vistalink/adapter/config).
 *
 * This is a complex type.
 */
public class ListenerImpl extends XmlComplexContentImpl implements Listener
{
    /**
     * Constructor
     * @param sType schema type
     */
    public ListenerImpl(SchemaType sType) {
        // Has no accessors of its own; the test shows an empty listener element parses and
        // validates.
        super(sType);
    }
}
