package gov.va.med.vistalink.adapter.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Calendar;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

import schema.system.gov.va.med.adapter.config.TypeSystemHolder;

/**
 * An XML connector type.
 *
 * This is a complex type.
 */
public interface Connector extends org.apache.xmlbeans.XmlObject
{
    /**
     * The schema type shared by every connector instance, passed by each Factory method so the
     * loader builds or parses exactly this type. It is resolved once, when the interface is first
     * loaded. Station numbers, suffix, encrypted, timestamp and timeout have isSet and unset
     * methods and may be absent. Their primitive getters cannot signal absence, so check isSet
     * first.
     */
    public static final SchemaType type = (SchemaType)
        TypeSystemHolder.typeSystem.resolveHandle("connector206btype");
    
    /**
     * Gets the station numbers
     */
    StationNumbers getStationNumbers();
    
    /**
     * True if the station numbers are set
     */
    boolean isSetStationNumbers();
    
    /**
     * Sets the station numbers
     */
    void setStationNumbers(StationNumbers stationNumbers);
    
    /**
     * Appends and returns new empty station numbers
     */
    StationNumbers addNewStationNumbers();
    
    /**
     * Unsets the station numbers
     */
    void unsetStationNumbers();
    
    /**
     * Gets the primary station
     */
    int getPrimaryStation();
    
    /**
     * Gets (as xml) the primary station
     */
    XmlInt xgetPrimaryStation();
    
    /**
     * Sets the primary station
     */
    void setPrimaryStation(int primaryStation);
    
    /**
     * Sets (as xml) the primary station
     */
    void xsetPrimaryStation(XmlInt primaryStation);
    
    /**
     * Gets the primary station suffix
     */
    String getPrimaryStationSuffix();
    
    /**
     * Gets (as xml) the primary station suffix
     */
    XmlString xgetPrimaryStationSuffix();
    
    /**
     * True if the primary station suffix is set
     */
    boolean isSetPrimaryStationSuffix();
    
    /**
     * Sets the primary station suffix
     */
    void setPrimaryStationSuffix(String primaryStationSuffix);
    
    /**
     * Sets (as xml) the primary station suffix
     */
    void xsetPrimaryStationSuffix(XmlString primaryStationSuffix);
    
    /**
     * Unsets the primary station suffix
     */
    void unsetPrimaryStationSuffix();
    
    /**
     * Gets the JNDI name
     */
    String getJndiName();
    
    /**
     * Gets (as xml) the JNDI name
     */
    XmlString xgetJndiName();
    
    /**
     * Sets the JNDI name
     */
    void setJndiName(String jndiName);
    
    /**
     * Sets (as xml) the JNDI name
     */
    void xsetJndiName(XmlString jndiName);
    
    /**
     * Gets the ip
     */
    String getIp();
    
    /**
     * Gets (as xml) the ip
     */
    XmlString xgetIp();
    
    /**
     * Sets the ip
     */
    void setIp(String ip);
    
    /**
     * Sets (as xml) the ip
     */
    void xsetIp(XmlString ip);
    
    /**
     * Gets the port
     */
    int getPort();
    
    /**
     * Gets (as xml) the port
     */
    gov.va.med.vistalink.adapter.config.PortNumber xgetPort();
    
    /**
     * Sets the port
     */
    void setPort(int port);
    
    /**
     * Sets (as xml) the port
     */
    void xsetPort(gov.va.med.vistalink.adapter.config.PortNumber port);
    
    /**
     * Gets the access code
     */
    String getAccessCode();
    
    /**
     * Gets (as xml) the access code
     */
    XmlString xgetAccessCode();
    
    /**
     * Sets the access code
     */
    void setAccessCode(String accessCode);
    
    /**
     * Sets (as xml) the access code
     */
    void xsetAccessCode(XmlString accessCode);
    
    /**
     * Gets the verify code
     */
    String getVerifyCode();
    
    /**
     * Gets (as xml) the verify code
     */
    XmlString xgetVerifyCode();
    
    /**
     * Sets the verify code
     */
    void setVerifyCode(String verifyCode);
    
    /**
     * Sets (as xml) the verify code
     */
    void xsetVerifyCode(XmlString verifyCode);
    
    /**
     * Gets the encrypted flag
     */
    boolean getEncrypted();
    
    /**
     * Gets (as xml) the encrypted flag
     */
    XmlBoolean xgetEncrypted();
    
    /**
     * True if the encrypted flag is set
     */
    boolean isSetEncrypted();
    
    /**
     * Sets the encrypted flag
     */
    void setEncrypted(boolean encrypted);
    
    /**
     * Sets (as xml) the encrypted flag
     */
    void xsetEncrypted(XmlBoolean encrypted);
    
    /**
     * Unsets the encrypted flag
     */
    void unsetEncrypted();
    
    /**
     * Gets the enabled flag
     */
    boolean getEnabled();
    
    /**
     * Gets (as xml) the enabled flag
     */
    XmlBoolean xgetEnabled();
    
    /**
     * Sets the enabled flag
     */
    void setEnabled(boolean enabled);
    
    /**
     * Sets (as xml) the enabled flag
     */
    void xsetEnabled(XmlBoolean enabled);
    
    /**
     * Gets the timestamp
     */
    Calendar getTimestamp();
    
    /**
     * Gets (as xml) the timestamp
     */
    XmlDateTime xgetTimestamp();
    
    /**
     * True if the timestamp is set
     */
    boolean isSetTimestamp();
    
    /**
     * Sets the timestamp
     */
    void setTimestamp(Calendar timestamp);
    
    /**
     * Sets (as xml) the timestamp
     */
    void xsetTimestamp(XmlDateTime timestamp);
    
    /**
     * Unsets the timestamp
     */
    void unsetTimestamp();
    
    /**
     * Gets the timeout
     */
    int getTimeout();
    
    /**
     * Gets (as xml) the timeout
     */
    gov.va.med.vistalink.adapter.config.TimeoutNumber xgetTimeout();
    
    /**
     * True if the timeout is set
     */
    boolean isSetTimeout();
    
    /**
     * Sets the timeout
     */
    void setTimeout(int timeout);
    
    /**
     * Sets (as xml) the timeout
     */
    void xsetTimeout(gov.va.med.vistalink.adapter.config.TimeoutNumber timeout);
    
    /**
     * Unsets the timeout
     */
    void unsetTimeout();
    
    /**
     * Gets the always-use-default-as-min flag
     */
    boolean getAlwaysUseDefaultAsMin();
    
    /**
     * Gets (as xml) the always-use-default-as-min flag
     */
    XmlBoolean xgetAlwaysUseDefaultAsMin();
    
    /**
     * Sets the always-use-default-as-min flag
     */
    void setAlwaysUseDefaultAsMin(boolean alwaysUseDefaultAsMin);
    
    /**
     * Sets (as xml) the always-use-default-as-min flag
     */
    void xsetAlwaysUseDefaultAsMin(XmlBoolean alwaysUseDefaultAsMin);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a connector with no elements. It does not satisfy the schema until the fields
         * without isSet methods, such as the JNDI name, ip, port and the two codes, have been
         * filled in.
         */
        public static gov.va.med.vistalink.adapter.config.Connector newInstance()
        {
          // Resolved through the current thread's context class loader. Null options means
          // defaults.
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().newInstance( Connector.type, null );
        }
        
        /**
         * Same as the no-argument form, with caller-supplied options. Null is accepted and means
         * defaults.
         */
        public static gov.va.med.vistalink.adapter.config.Connector newInstance( XmlOptions options )
        {
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().newInstance( Connector.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static gov.va.med.vistalink.adapter.config.Connector parse( String xmlAsString ) 
            throws XmlException 
        {
          // Parsing checks only that the text is well-formed XML. Port and timeout ranges and
          // missing fields are checked only when validate is called on the result.
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( xmlAsString, Connector.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( String xmlAsString, XmlOptions options )
            throws XmlException 
        {
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( xmlAsString, Connector.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static gov.va.med.vistalink.adapter.config.Connector parse( File file ) 
            throws XmlException, IOException
        {
          // An unreadable file gives IOException, and malformed content gives XmlException.
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( file, Connector.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( file, Connector.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( URL u ) 
            throws XmlException, IOException
        {
          // The URL is opened and read inside the library, so connection failures become
          // IOException.
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( u, Connector.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( u, Connector.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( InputStream is ) 
            throws XmlException, IOException
        {
          // The encoding comes from the XML declaration in the bytes.
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( is, Connector.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( is, Connector.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( Reader r ) 
            throws XmlException, IOException
        {
          // Characters arrive already decoded from the Reader.
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( r, Connector.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( r, Connector.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( Node node ) 
            throws XmlException
        {
          // The in-memory DOM node means only XmlException can occur.
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( node, Connector.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( Node node, XmlOptions options )
            throws XmlException
        {
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( node, Connector.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( XMLInputStream xis ) 
            throws XmlException, XMLStreamException
        {
          // Event stream failures surface as XMLStreamException.
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( xis, Connector.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.Connector parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return (gov.va.med.vistalink.adapter.config.Connector) XmlBeans.getContextTypeLoader().parse( xis, Connector.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
          // Checks content against the connector type while events are read, without building a
          // connector.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Connector.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, Connector.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
