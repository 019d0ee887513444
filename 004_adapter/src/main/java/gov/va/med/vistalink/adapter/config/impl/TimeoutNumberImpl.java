package gov.va.med.vistalink.adapter.config.impl;

import gov.va.med.vistalink.adapter.config.TimeoutNumber;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaIntHolderEx;

/**
 * An XML timeoutNumber(@http://med.DNS   /vistalink/adapter/config).
 *
 * This is an atomic type that is a restriction of xs:int.
 */
public class TimeoutNumberImpl extends JavaIntHolderEx implements TimeoutNumber
{
    /**
     * Constructor
     * @param sType schema type
     */
    public TimeoutNumberImpl(SchemaType sType) {
        // Passes false to JavaIntHolderEx; any bounds on the value come from the schema type, not
        // from this class.
        super(sType, false);
    }
    
    /**
     * Constructor
     * @param sType schema type
     * @param b whether the value is held by its containing element
     */
    protected TimeoutNumberImpl(SchemaType sType, boolean b) {
        // Lets subclasses choose the flag given to JavaIntHolderEx.
        super(sType, b);
    }
}
