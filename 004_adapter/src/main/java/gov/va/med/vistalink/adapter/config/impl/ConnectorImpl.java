/*
 * Backs the Connector interface with an XML element tree: each property reads or writes one child
 * element, named by a QName constant, in the store from get_store(). Every accessor locks
 * monitor(), the document-wide lock, then calls check_orphaned() to reject use after this object
 * has left its document. Getters fetch the first matching child and return null, 0 or false when
 * there is none. Plain setters find that child or add one, then set its value, and the x-prefixed
 * methods trade typed XML values. Only stationNumbers, primaryStationSuffix, encrypted, timestamp
 * and timeout have isSet and unset methods.
 */
package gov.va.med.vistalink.adapter.config.impl;

import gov.va.med.vistalink.adapter.config.Connector;
import gov.va.med.vistalink.adapter.config.PortNumber;
import gov.va.med.vistalink.adapter.config.StationNumbers;
import gov.va.med.vistalink.adapter.config.TimeoutNumber;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML connector(@http://med.DNS   /vistalink/adapter/config).
 *
 * This is a complex type.
 */
public class ConnectorImpl extends XmlComplexContentImpl implements Connector {
    /**
     * The type system passes in the schema type when it creates a connector. Handing it up tells
     * the base class which elements and types this node allows.
     */
    public ConnectorImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * All thirteen element names share one namespace. Lookups match namespace and local name
     * together, so these accessors never see a child in another namespace.
     */
    private static final QName STATIONNUMBERS_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "stationNumbers");
    private static final QName PRIMARYSTATION_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "primaryStation");
    private static final QName PRIMARYSTATIONSUFFIX_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "primaryStationSuffix");
    private static final QName JNDINAME_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "jndiName");
    private static final QName IP_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "ip");
    private static final QName PORT_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "port");
    private static final QName ACCESSCODE_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "accessCode");
    private static final QName VERIFYCODE_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "verifyCode");
    private static final QName ENCRYPTED_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "encrypted");
    private static final QName ENABLED_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "enabled");
    private static final QName TIMESTAMP_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "timestamp");
    private static final QName TIMEOUT_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "timeout");
    private static final QName ALWAYSUSEDEFAULTASMIN_QNAME = 
        new QName("http://med.DNS   /vistalink/adapter/config", "alwaysUseDefaultAsMin");

    /**
     * Gets the "stationNumbers" element
     */
    public StationNumbers getStationNumbers() {
        // Locking monitor() orders this read against writes from other threads on the same
        // document.
        synchronized (monitor()) {
            // check_orphaned() throws if this connector has been removed from its document, so a
            // stale reference fails here instead of reading detached data.
            check_orphaned();
            StationNumbers target = null;
            // Index 0 is the first stationNumbers child; any further ones appended by
            // addNewStationNumbers are ignored here.
            target = (StationNumbers)get_store().find_element_user(STATIONNUMBERS_QNAME, 0);
            // Null means no element, which ConnectorsExample checks before printing stations.
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "stationNumbers" element
     */
    public boolean isSetStationNumbers() {
        synchronized (monitor()) {
            check_orphaned();
            // count_elements counts every stationNumbers child, so this is true while at least one
            // exists.
            return get_store().count_elements(STATIONNUMBERS_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "stationNumbers" element
     */
    public void setStationNumbers(StationNumbers stationNumbers) {
        synchronized (monitor()) {
            check_orphaned();
            StationNumbers target = null;
            // Find-or-add keeps one element: the first existing one is reused, and a new one is
            // appended only when there is none.
            target = (StationNumbers)get_store().find_element_user(STATIONNUMBERS_QNAME, 0);
            if (target == null) {
                // The cast relies on the schema typing this element as StationNumbers.
                target = (StationNumbers)get_store().add_element_user(STATIONNUMBERS_QNAME);
            }
            // set() writes the argument's value into the element found or created above, which
            // belongs to this document.
            target.set(stationNumbers);
        }
    }
    
    /**
     * Appends and returns a new empty "stationNumbers" element
     */
    public StationNumbers addNewStationNumbers() {
        synchronized (monitor()) {
            check_orphaned();
            StationNumbers target = null;
            // Unlike the setter, this appends even when the element exists, leaving two, and the
            // getter sees only the first.
            target = (StationNumbers)get_store().add_element_user(STATIONNUMBERS_QNAME);
            return target;
        }
    }
    
    /**
     * Unsets the "stationNumbers" element
     */
    public void unsetStationNumbers() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the first child. A second one appended by addNewStationNumbers would then
            // become the one the getter returns.
            get_store().remove_element(STATIONNUMBERS_QNAME, 0);
        }
    }
    
    /**
     * Gets the "primaryStation" element
     */
    public int getPrimaryStation() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PRIMARYSTATION_QNAME, 0);
            // With no element the result is 0, which looks the same as a stored 0, and this
            // element has no isSet method.
            if (target == null) {
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "primaryStation" element
     */
    public XmlInt xgetPrimaryStation() {
        synchronized (monitor()) {
            check_orphaned();
            XmlInt target = null;
            // Returns the stored XmlInt node itself, or null when absent, with no default
            // substituted.
            target = (XmlInt)get_store().find_element_user(PRIMARYSTATION_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "primaryStation" element
     */
    public void setPrimaryStation(int primaryStation) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PRIMARYSTATION_QNAME, 0);
            // Adds the element when missing, so setting never fails for lack of one and never
            // makes a duplicate.
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(PRIMARYSTATION_QNAME);
            }
            target.setIntValue(primaryStation);
        }
    }
    
    /**
     * Sets (as xml) the "primaryStation" element
     */
    public void xsetPrimaryStation(XmlInt primaryStation) {
        synchronized (monitor()) {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_element_user(PRIMARYSTATION_QNAME, 0);
            if (target == null) {
                target = (XmlInt)get_store().add_element_user(PRIMARYSTATION_QNAME);
            }
            // Takes a typed XmlInt rather than an int and sets the element from its value.
            target.set(primaryStation);
        }
    }
    
    /**
     * Gets the "primaryStationSuffix" element
     */
    public String getPrimaryStationSuffix() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PRIMARYSTATIONSUFFIX_QNAME, 0);
            // Null means the optional suffix is absent, which isSetPrimaryStationSuffix reports
            // without reading the value.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "primaryStationSuffix" element
     */
    public XmlString xgetPrimaryStationSuffix() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // The XmlString node itself, or null; unlike the plain getter it exposes the XML value
            // object.
            target = (XmlString)get_store().find_element_user(PRIMARYSTATIONSUFFIX_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "primaryStationSuffix" element
     */
    public boolean isSetPrimaryStationSuffix() {
        synchronized (monitor()) {
            check_orphaned();
            // True while at least one primaryStationSuffix child exists, whatever its value.
            return get_store().count_elements(PRIMARYSTATIONSUFFIX_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "primaryStationSuffix" element
     */
    public void setPrimaryStationSuffix(String primaryStationSuffix) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PRIMARYSTATIONSUFFIX_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(PRIMARYSTATIONSUFFIX_QNAME);
            }
            // Stored as the element's text; ConnectorsExample prints it right after the primary
            // station number.
            target.setStringValue(primaryStationSuffix);
        }
    }
    
    /**
     * Sets (as xml) the "primaryStationSuffix" element
     */
    public void xsetPrimaryStationSuffix(XmlString primaryStationSuffix) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(PRIMARYSTATIONSUFFIX_QNAME, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(PRIMARYSTATIONSUFFIX_QNAME);
            }
            target.set(primaryStationSuffix);
        }
    }
    
    /**
     * Unsets the "primaryStationSuffix" element
     */
    public void unsetPrimaryStationSuffix() {
        synchronized (monitor()) {
            check_orphaned();
            // Afterwards the getter returns null and isSetPrimaryStationSuffix false, unless a
            // second suffix element remains.
            get_store().remove_element(PRIMARYSTATIONSUFFIX_QNAME, 0);
        }
    }
    
    /**
     * Gets the "jndiName" element
     */
    public String getJndiName() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(JNDINAME_QNAME, 0);
            // Null when absent; ConnectorsExample would print it as the text null at the start of
            // a connector line.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "jndiName" element
     */
    public XmlString xgetJndiName() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Gives the jndiName node itself, or null, with no default substituted.
            target = (XmlString)get_store().find_element_user(JNDINAME_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "jndiName" element
     */
    public void setJndiName(String jndiName) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(JNDINAME_QNAME, 0);
            // The jndiName element is created on the first set and overwritten after that.
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(JNDINAME_QNAME);
            }
            target.setStringValue(jndiName);
        }
    }
    
    /**
     * Sets (as xml) the "jndiName" element
     */
    public void xsetJndiName(XmlString jndiName) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(JNDINAME_QNAME, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(JNDINAME_QNAME);
            }
            // Takes a typed XmlString and reuses the existing jndiName element when there is one.
            target.set(jndiName);
        }
    }
    
    /**
     * Gets the "ip" element
     */
    public String getIp() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(IP_QNAME, 0);
            // The address is kept as plain text and returned as stored, or null when the element
            // is missing.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "ip" element
     */
    public XmlString xgetIp() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the ip node itself, or null when absent.
            target = (XmlString)get_store().find_element_user(IP_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "ip" element
     */
    public void setIp(String ip) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(IP_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(IP_QNAME);
            }
            // Stores the address text as given, creating the ip element on first use.
            target.setStringValue(ip);
        }
    }
    
    /**
     * Sets (as xml) the "ip" element
     */
    public void xsetIp(XmlString ip) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(IP_QNAME, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(IP_QNAME);
            }
            // Sets the ip element from an XmlString's value, reusing any existing element.
            target.set(ip);
        }
    }
    
    /**
     * Gets the "port" element
     */
    public int getPort() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PORT_QNAME, 0);
            // 0 lies outside the PortNumber range of 1 to 65535, so in a valid document 0 here
            // means there is no port element.
            if (target == null) {
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "port" element
     */
    public PortNumber xgetPort() {
        synchronized (monitor()) {
            check_orphaned();
            PortNumber target = null;
            // The node is cast to PortNumber, so callers get the range-limited schema type, or
            // null when absent.
            target = (PortNumber)get_store().find_element_user(PORT_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "port" element
     */
    public void setPort(int port) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(PORT_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(PORT_QNAME);
            }
            // Writes the int as given; the find-or-add step reuses the existing port element.
            target.setIntValue(port);
        }
    }
    
    /**
     * Sets (as xml) the "port" element
     */
    public void xsetPort(PortNumber port) {
        synchronized (monitor()) {
            check_orphaned();
            PortNumber target = null;
            target = (PortNumber)get_store().find_element_user(PORT_QNAME, 0);
            if (target == null) {
                target = (PortNumber)get_store().add_element_user(PORT_QNAME);
            }
            // Takes a PortNumber, so the value arrives already in its schema type.
            target.set(port);
        }
    }
    
    /**
     * Gets the "accessCode" element
     */
    public String getAccessCode() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ACCESSCODE_QNAME, 0);
            // Returns the access code as stored text, or null when absent.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "accessCode" element
     */
    public XmlString xgetAccessCode() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // The accessCode node itself, or null, with no default substituted.
            target = (XmlString)get_store().find_element_user(ACCESSCODE_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "accessCode" element
     */
    public void setAccessCode(String accessCode) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ACCESSCODE_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(ACCESSCODE_QNAME);
            }
            // Stores the string exactly as given; nothing here encodes it, whatever getEncrypted
            // reports.
            target.setStringValue(accessCode);
        }
    }
    
    /**
     * Sets (as xml) the "accessCode" element
     */
    public void xsetAccessCode(XmlString accessCode) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ACCESSCODE_QNAME, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(ACCESSCODE_QNAME);
            }
            // Sets accessCode from an XmlString, adding the element only when none exists.
            target.set(accessCode);
        }
    }
    
    /**
     * Gets the "verifyCode" element
     */
    public String getVerifyCode() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(VERIFYCODE_QNAME, 0);
            // Returns the verify code as stored text, or null when the element is missing.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "verifyCode" element
     */
    public XmlString xgetVerifyCode() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // The verifyCode node itself, or null when absent.
            target = (XmlString)get_store().find_element_user(VERIFYCODE_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "verifyCode" element
     */
    public void setVerifyCode(String verifyCode) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(VERIFYCODE_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(VERIFYCODE_QNAME);
            }
            // Stores the verify code text as given, by the same find-or-add step as the access
            // code.
            target.setStringValue(verifyCode);
        }
    }
    
    /**
     * Sets (as xml) the "verifyCode" element
     */
    public void xsetVerifyCode(XmlString verifyCode) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(VERIFYCODE_QNAME, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(VERIFYCODE_QNAME);
            }
            // Writes the given XmlString's value into the existing or newly added verifyCode
            // element.
            target.set(verifyCode);
        }
    }
    
    /**
     * Gets the "encrypted" element
     */
    public boolean getEncrypted() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ENCRYPTED_QNAME, 0);
            // A missing element reads as false; isSetEncrypted separates that from an explicit
            // false.
            if (target == null) {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "encrypted" element
     */
    public XmlBoolean xgetEncrypted() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            // The encrypted node itself or null, and null matches isSetEncrypted returning false.
            target = (XmlBoolean)get_store().find_element_user(ENCRYPTED_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "encrypted" element
     */
    public boolean isSetEncrypted() {
        synchronized (monitor()) {
            check_orphaned();
            // True while at least one encrypted child exists, whatever its value.
            return get_store().count_elements(ENCRYPTED_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "encrypted" element
     */
    public void setEncrypted(boolean encrypted) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ENCRYPTED_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(ENCRYPTED_QNAME);
            }
            // Creates the element if needed, so isSetEncrypted reports true afterwards.
            target.setBooleanValue(encrypted);
        }
    }
    
    /**
     * Sets (as xml) the "encrypted" element
     */
    public void xsetEncrypted(XmlBoolean encrypted) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(ENCRYPTED_QNAME, 0);
            if (target == null) {
                target = (XmlBoolean)get_store().add_element_user(ENCRYPTED_QNAME);
            }
            // Sets the flag from an XmlBoolean, adding the element only when none exists.
            target.set(encrypted);
        }
    }
    
    /**
     * Unsets the "encrypted" element
     */
    public void unsetEncrypted() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the first encrypted child, after which getEncrypted falls back to false.
            get_store().remove_element(ENCRYPTED_QNAME, 0);
        }
    }
    
    /**
     * Gets the "enabled" element
     */
    public boolean getEnabled() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ENABLED_QNAME, 0);
            // A connector without an enabled element reads as disabled, and there is no isSet
            // method to tell the two apart.
            if (target == null) {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "enabled" element
     */
    public XmlBoolean xgetEnabled() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            // The XmlBoolean node or null, which shows an absence that getEnabled hides behind
            // false.
            target = (XmlBoolean)get_store().find_element_user(ENABLED_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "enabled" element
     */
    public void setEnabled(boolean enabled) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ENABLED_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(ENABLED_QNAME);
            }
            // Sets the flag, adding the element on first use.
            target.setBooleanValue(enabled);
        }
    }
    
    /**
     * Sets (as xml) the "enabled" element
     */
    public void xsetEnabled(XmlBoolean enabled) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(ENABLED_QNAME, 0);
            if (target == null) {
                target = (XmlBoolean)get_store().add_element_user(ENABLED_QNAME);
            }
            // Sets enabled from an XmlBoolean, reusing the existing element when there is one.
            target.set(enabled);
        }
    }
    
    /**
     * Gets the "timestamp" element
     */
    public Calendar getTimestamp() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TIMESTAMP_QNAME, 0);
            // No element gives null rather than a default Calendar.
            if (target == null) {
                return null;
            }
            return target.getCalendarValue();
        }
    }
    
    /**
     * Gets (as xml) the "timestamp" element
     */
    public XmlDateTime xgetTimestamp() {
        synchronized (monitor()) {
            check_orphaned();
            XmlDateTime target = null;
            // The timestamp node as XmlDateTime, or null when absent.
            target = (XmlDateTime)get_store().find_element_user(TIMESTAMP_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "timestamp" element
     */
    public boolean isSetTimestamp() {
        synchronized (monitor()) {
            check_orphaned();
            // True while a timestamp child exists, whatever its value.
            return get_store().count_elements(TIMESTAMP_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "timestamp" element
     */
    public void setTimestamp(Calendar timestamp) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TIMESTAMP_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(TIMESTAMP_QNAME);
            }
            // Stores the Calendar as the element's dateTime value, adding the element when it is
            // missing.
            target.setCalendarValue(timestamp);
        }
    }
    
    /**
     * Sets (as xml) the "timestamp" element
     */
    public void xsetTimestamp(XmlDateTime timestamp) {
        synchronized (monitor()) {
            check_orphaned();
            XmlDateTime target = null;
            target = (XmlDateTime)get_store().find_element_user(TIMESTAMP_QNAME, 0);
            if (target == null) {
                target = (XmlDateTime)get_store().add_element_user(TIMESTAMP_QNAME);
            }
            // Takes an XmlDateTime, so the value arrives already in XML date-time form.
            target.set(timestamp);
        }
    }
    
    /**
     * Unsets the "timestamp" element
     */
    public void unsetTimestamp() {
        synchronized (monitor()) {
            check_orphaned();
            // Afterwards getTimestamp returns null and isSetTimestamp false, unless another
            // timestamp child remains.
            get_store().remove_element(TIMESTAMP_QNAME, 0);
        }
    }
    
    /**
     * Gets the "timeout" element
     */
    public int getTimeout() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TIMEOUT_QNAME, 0);
            // 0 is a legal TimeoutNumber, so a 0 here may be stored or may mean no element.
            // isSetTimeout settles which, as ConnectorsExample does.
            if (target == null) {
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "timeout" element
     */
    public TimeoutNumber xgetTimeout() {
        synchronized (monitor()) {
            check_orphaned();
            TimeoutNumber target = null;
            // Returns the node typed as TimeoutNumber, non-negative by its schema, or null when
            // absent.
            target = (TimeoutNumber)get_store().find_element_user(TIMEOUT_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "timeout" element
     */
    public boolean isSetTimeout() {
        synchronized (monitor()) {
            check_orphaned();
            // ConnectorsExample relies on this count to print a timeout only when one is present.
            return get_store().count_elements(TIMEOUT_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "timeout" element
     */
    public void setTimeout(int timeout) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(TIMEOUT_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(TIMEOUT_QNAME);
            }
            // Writes the int as given into the existing or added timeout element.
            target.setIntValue(timeout);
        }
    }
    
    /**
     * Sets (as xml) the "timeout" element
     */
    public void xsetTimeout(TimeoutNumber timeout) {
        synchronized (monitor()) {
            check_orphaned();
            TimeoutNumber target = null;
            target = (TimeoutNumber)get_store().find_element_user(TIMEOUT_QNAME, 0);
            if (target == null) {
                target = (TimeoutNumber)get_store().add_element_user(TIMEOUT_QNAME);
            }
            // Takes a TimeoutNumber, so the value arrives in the non-negative schema type.
            target.set(timeout);
        }
    }
    
    /**
     * Unsets the "timeout" element
     */
    public void unsetTimeout() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes the first timeout child, after which getTimeout falls back to 0.
            get_store().remove_element(TIMEOUT_QNAME, 0);
        }
    }
    
    /**
     * Gets the "alwaysUseDefaultAsMin" element
     */
    public boolean getAlwaysUseDefaultAsMin() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ALWAYSUSEDEFAULTASMIN_QNAME, 0);
            // A missing element reads as false, and with no isSet method callers cannot tell
            // absence from false.
            if (target == null) {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "alwaysUseDefaultAsMin" element
     */
    public XmlBoolean xgetAlwaysUseDefaultAsMin() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(ALWAYSUSEDEFAULTASMIN_QNAME, 0);
            // The XmlBoolean node or null, the only accessor here that shows the element is
            // absent.
            return target;
        }
    }
    
    /**
     * Sets the "alwaysUseDefaultAsMin" element
     */
    public void setAlwaysUseDefaultAsMin(boolean alwaysUseDefaultAsMin) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ALWAYSUSEDEFAULTASMIN_QNAME, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(ALWAYSUSEDEFAULTASMIN_QNAME);
            }
            // Adds the element when it is missing, then stores the flag.
            target.setBooleanValue(alwaysUseDefaultAsMin);
        }
    }
    
    /**
     * Sets (as xml) the "alwaysUseDefaultAsMin" element
     */
    public void xsetAlwaysUseDefaultAsMin(XmlBoolean alwaysUseDefaultAsMin) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(ALWAYSUSEDEFAULTASMIN_QNAME, 0);
            if (target == null) {
                target = (XmlBoolean)get_store().add_element_user(ALWAYSUSEDEFAULTASMIN_QNAME);
            }
            // Sets the element from the given XmlBoolean's value, reusing the existing element
            // when there is one.
            target.set(alwaysUseDefaultAsMin);
        }
    }
}
