package gov.va.med.vistalink.adapter.config.impl;

import gov.va.med.vistalink.adapter.config.StationDocument;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document for the station element.
 *
 * This is a complex type.
 */
public class StationDocumentImpl extends XmlComplexContentImpl implements StationDocument
{
    /**
     * Constructor
     * @param sType Schema type
     */
    public StationDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    private static final QName STATION_QNAME = new QName("http://med.DNS   /vistalink/adapter/config", "station");
    
    /**
     * Gets the "station" element
     * @return the "station" element
     */
    public String getStation() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(STATION_QNAME, 0);
            // A missing station element reads as null.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "station" element
     * @return (as xml) the "station" element
     */
    public XmlString xgetStation() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(STATION_QNAME, 0);
            // There is no null check here, so a missing element also comes back as null in its xml
            // form.
            return target;
        }
    }
    
    /**
     * Sets the "station" element
     * @param station The station to set
     */
    public void setStation(String station) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(STATION_QNAME, 0);
            // Find or create, so repeated calls rewrite the single station element instead of
            // adding more.
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(STATION_QNAME);
            }
            target.setStringValue(station);
        }
    }
    
    /**
     * Sets (as xml) the "station" element
     * @param station The station to set
     */
    public void xsetStation(XmlString station) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(STATION_QNAME, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(STATION_QNAME);
            }
            // The stored element stays in place and takes the value of the given XmlString.
            target.set(station);
        }
    }
}
