package gov.va.med.vistalink.adapter.config.impl;

import gov.va.med.vistalink.adapter.config.StationNumbers;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML for the station element.
 * 
 * This is a complex type.
 */
public class StationNumbersImpl extends XmlComplexContentImpl implements StationNumbers
{
    /**
     * Constructor
     * @param sType schema type
     */
    public StationNumbersImpl(SchemaType sType) {
        super(sType);
    }
    
    private static final QName STATION_QNAME = new QName("http://med.DNS   /vistalink/adapter/config", "station");
    
    /**
     * Gets array of all "station" elements
     */
    public String[] getStationArray() {
        synchronized (monitor()) {
            check_orphaned();
            String[] result;
            List targetList = new ArrayList();
            // Stations are read as string values in document order. With no station elements the
            // result is a zero-length array, not null.
            get_store().find_all_element_users(STATION_QNAME, targetList);
            result = new String[targetList.size()];
            int len = targetList.size();
            for (int i = 0; i < len; i++) {
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            }
            return result;
        }
    }
    
    /**
     * Gets ith "station" element
     * @param i Index
     * @return "station" element
     */
    public String getStationArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(STATION_QNAME, i);
            // An index with no station throws rather than returning null. This differs from the
            // single-station document, whose getter returns null.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) array of all "station" elements
     */
    public XmlString[] xgetStationArray() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString[] result;
            List targetList = new ArrayList();
            get_store().find_all_element_users(STATION_QNAME, targetList);
            // With no station elements this also yields a zero-length array.
            result = new XmlString[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets (as xml) ith "station" element
     * @param i Index
     * @return (as xml) "station" element
     */
    public XmlString xgetStationArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(STATION_QNAME, i);
            // Same bounds rule as getStationArray(int): a missing position throws.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "station" element
     * @return number of "station" elements
     */
    public int sizeOfStationArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(STATION_QNAME);
        }
    }
    
    /**
     * Sets array of all "station" element
     * @param stationArray Array of "station" elements
     */
    public void setStationArray(String[] stationArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces every station element with the given strings, in array order.
            arraySetterHelper(stationArray, STATION_QNAME);
        }
    }
    
    /**
     * Sets ith "station" element
     * @param i Index
     * @param station The station to set
     */
    public void setStationArray(int i, String station) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(STATION_QNAME, i);
            // Only existing positions can be overwritten. Growing the list goes through
            // insertStation or addStation.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(station);
        }
    }
    
    /**
     * Sets (as xml) array of all "station" element
     * @param stationArray Array of "station" elements
     */
    public void xsetStationArray(XmlString[] stationArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(stationArray, STATION_QNAME);
        }
    }
    
    /**
     * Sets (as xml) ith "station" element
     * @param i Index
     * @param station The station to set
     */
    public void xsetStationArray(int i, XmlString station) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(STATION_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(station);
        }
    }
    
    /**
     * Inserts the value as the ith "station" element
     * @param i Index
     * @param station The station
     */
    public void insertStation(int i, String station) {
        synchronized (monitor()) {
            check_orphaned();
            // The element is created and given its text under one lock, so readers holding the
            // same monitor never see it empty.
            SimpleValue target = 
                (SimpleValue)get_store().insert_element_user(STATION_QNAME, i);
            // Stations at position i and after move up by one.
            target.setStringValue(station);
        }
    }
    
    /**
     * Appends the value as the last "station" element
     * @param station The station to add
     */
    public void addStation(String station) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(STATION_QNAME);
            target.setStringValue(station);
        }
    }
    
    /**
     * Removes the ith "station" element
     * @param i Index
     */
    public void removeStation(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Later stations move down by one, so indexes a caller kept for them shift.
            get_store().remove_element(STATION_QNAME, i);
        }
    }
}
