/*
 * Binds an XML document whose root is a single station element that holds text. That text can be
 * read and written as a plain String, or as an XmlString when the caller needs the XML-typed
 * value. Factory creates an empty document or parses one from a string, file, URL, byte stream,
 * Reader, DOM node or XMLInputStream. It does this by calling the XmlBeans context type loader
 * with the type resolved from TypeSystemHolder, passing null when no XmlOptions are given. There
 * is no nested element type here, so this Factory is the only one.
 */
package gov.va.med.vistalink.adapter.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

import schema.system.gov.va.med.adapter.config.TypeSystemHolder;

/**
 * A document containing one station element.
 */
public interface StationDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved a single time, when the interface is initialized, from the handle string in the
     * shared generated type system. Every factory call below passes it, so each created or parsed
     * object is typed as this station document. The cast is needed because resolveHandle returns a
     * general schema component.
     */
    public static final SchemaType type = (SchemaType)
        TypeSystemHolder.typeSystem.resolveHandle("statione974doctype");
    
    /**
     * Gets the station
     */
    String getStation();
    
    /**
     * Gets (as xml) the station
     */
    XmlString xgetStation();
    
    /**
     * Sets the station
     */
    void setStation(String station);
    
    /**
     * Sets (as xml) the station
     */
    void xsetStation(XmlString station);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Makes an empty station document. Its station text has to be set through setStation or
         * xsetStation before the document carries a value.
         */
        public static gov.va.med.vistalink.adapter.config.StationDocument newInstance()
        {
          // The loader comes from the current thread's context class loader, which must be able to
          // reach the generated type system. Null options mean the library defaults.
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().newInstance( StationDocument.type, null );
        }
        
        /**
         * Same creation, with XmlOptions from the caller.
         */
        public static gov.va.med.vistalink.adapter.config.StationDocument newInstance( XmlOptions options )
        {
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().newInstance( StationDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( String xmlAsString ) 
            throws XmlException 
        {
          // Parses a whole XML document held in a string. Text that is not well-formed, or a root
          // that is not a station element of this type, raises XmlException.
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, StationDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( String xmlAsString, XmlOptions options )
            throws XmlException 
        {
          // Parses the same way, applying caller-given XmlOptions during loading.
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, StationDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( File file ) 
            throws XmlException, IOException
        {
          // The loader opens the file, so a failure to read it surfaces as IOException and bad
          // content as XmlException.
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( file, StationDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( file, StationDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( URL u ) 
            throws XmlException, IOException
        {
          // The URL is fetched by the loader, so network or access failures come back as
          // IOException.
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( u, StationDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( u, StationDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( InputStream is ) 
            throws XmlException, IOException
        {
          // Takes raw bytes and lets the parser find the encoding from the document.
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( is, StationDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( is, StationDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( Reader r ) 
            throws XmlException, IOException
        {
          // Reads characters that are already decoded, so the Reader's decoding decides how the
          // text is read.
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( r, StationDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( r, StationDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( Node node ) 
            throws XmlException
        {
          // Builds the document from an in-memory DOM node instead of from text.
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( node, StationDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( Node node, XmlOptions options )
            throws XmlException
        {
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( node, StationDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( XMLInputStream xis ) 
            throws XmlException, XMLStreamException
        {
          // Pulls events from an XmlBeans XMLInputStream, whose own failures surface as
          // XMLStreamException.
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( xis, StationDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.StationDocument parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return (gov.va.med.vistalink.adapter.config.StationDocument) XmlBeans.getContextTypeLoader().parse( xis, StationDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
          // Wraps the given stream so that each event is checked against the station document type
          // while the caller reads it, without building a document object.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, StationDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, StationDocument.type, options );
        }
        
        /**
         * The private constructor keeps this Factory as a holder for static methods only.
         */
        private Factory() { } // No instance of this class allowed
    }
}
