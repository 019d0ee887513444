/*
 * Declares the XML list of station elements a connector holds, with accessors by plain string or
 * XmlString and by position.
 */
package gov.va.med.vistalink.adapter.config;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlString;

import schema.system.gov.va.med.adapter.config.TypeSystemHolder;

/**
 * An XML stationNumbers(@http://med.DNS   /vistalink/adapter/config): a list of station
 * elements.
 */
public interface StationNumbers extends org.apache.xmlbeans.XmlObject
{
    public static final SchemaType type = (SchemaType)
        TypeSystemHolder.typeSystem.resolveHandle("stationnumbersec70type");
    
    String[] getStationArray();
    
    String getStationArray(int i);
    
    /**
     * The x-prefixed methods work on the XmlString objects themselves and the others on their
     * string values. i counts from 0.
     */
    XmlString[] xgetStationArray();
    
    XmlString xgetStationArray(int i);
    
    int sizeOfStationArray();
    
    void setStationArray(String[] stationArray);
    
    void setStationArray(int i, String station);
    
    void xsetStationArray(XmlString[] stationArray);
    
    void xsetStationArray(int i, XmlString station);
    
    void insertStation(int i, String station);
    
    void addStation(String station);
    
    void removeStation(int i);
}
