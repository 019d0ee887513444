package gov.va.med.vistalink.adapter.config.impl;

import gov.va.med.vistalink.adapter.config.PortNumber;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;

/**
 * An XML portNumber(@http://med.DNS   /vistalink/adapter/config).
 *
 * This is an atomic type that is a restriction of xs:int.
 */
public class PortNumberImpl extends JavaIntHolderEx implements PortNumber
{
    /**
     * Constructor
     * @param sType schema type
     */
    public PortNumberImpl(SchemaType sType) {
        // Passes false to JavaIntHolderEx; the schema type's facets bound the value, so the test's
        // port 70000 fails validate().
        super(sType, false);
    }
    
    /**
     * Constructor
     * @param sType schema type
     * @param b whether the value is held by its containing element
     */
    protected PortNumberImpl(SchemaType sType, boolean b) {
        // Lets subclasses choose the flag given to JavaIntHolderEx.
        super(sType, b);
    }
}
