/*
 * Binds an XML document whose root holds one connectors element, which in turn holds an ordered,
 * indexable list of Connector entries. A caller gets a document from the outer Factory, either
 * empty through newInstance or read through one of the parse overloads, then reaches the list
 * through getConnectors and the array, insert, add and remove accessors. Each factory method hands
 * the work to the XmlBeans context type loader together with a schema type resolved from
 * TypeSystemHolder, and the overloads without XmlOptions pass null. The nested Connectors type has
 * a Factory that can only create an empty element, so reading connectors from XML goes through the
 * document type.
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
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

import schema.system.gov.va.med.adapter.config.TypeSystemHolder;

/**
 * A document containing one connectors element.
 *
 * This is a complex type.
 */
public interface ConnectorsDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when the interface is initialized, by looking up the handle string in the
     * shared generated type system. Every method of the outer Factory passes this value, so each
     * result is built and checked as this document type. The cast is needed because resolveHandle
     * returns a general schema component rather than a SchemaType.
     */
    public static final SchemaType type = (SchemaType)
        TypeSystemHolder.typeSystem.resolveHandle("connectorsa690doctype");
    
    /**
     * Gets the connectors element
     */
    Connectors getConnectors();
    
    /**
     * Sets the connectors element
     */
    void setConnectors(Connectors connectors);
    
    /**
     * Appends and returns a new empty connectors element
     */
    Connectors addNewConnectors();
    
    /**
     * The type of the connectors element.
     *
     * This is a complex type.
     */
    public interface Connectors extends org.apache.xmlbeans.XmlObject
    {
        /**
         * A separate handle for the connectors element's own content type. Only the nested Factory
         * uses it, so the objects it makes stand for the element itself, not for a whole document
         * wrapping it.
         */
        public static final SchemaType type = (SchemaType)
            TypeSystemHolder.typeSystem.resolveHandle("connectorsd8f2elemtype");
        
        /**
         * Gets array of all connectors
         */
        Connector[] getConnectorArray();
        
        /**
         * Gets the ith connector
         */
        Connector getConnectorArray(int i);
        
        /**
         * Returns number of connectors
         */
        int sizeOfConnectorArray();
        
        /**
         * Sets array of all connectors
         */
        void setConnectorArray(Connector[] connectorArray);
        
        /**
         * Sets the ith connector
         */
        void setConnectorArray(int i, Connector connector);
        
        /**
         * Inserts and returns a new empty connector at position i
         */
        Connector insertNewConnector(int i);
        
        /**
         * Appends and returns a new empty connector
         */
        Connector addNewConnector();
        
        /**
         * Removes the ith connector
         */
        void removeConnector(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Makes a detached, empty connectors element, which can be filled through
             * addNewConnector or insertNewConnector and then attached to a document through
             * setConnectors.
             */
            public static gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors newInstance()
            {
              // The context type loader works through the current thread's context class loader,
              // so the generated type system must be reachable from it. A null XmlOptions means
              // the library defaults apply.
              return (gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors) XmlBeans.getContextTypeLoader().newInstance( Connectors.type, null );
            }
            
            /**
             * Lets the caller pass XmlOptions into the creation of the empty element.
             */
            public static gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors newInstance( XmlOptions options )
            {
              return (gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors) XmlBeans.getContextTypeLoader().newInstance( Connectors.type, options );
            }
            
            /**
             * The private constructor leaves Factory as a holder for static methods only.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * The new document has no connectors element yet, so a caller adds one with
         * addNewConnectors before any Connector can be appended.
         */
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument newInstance()
        {
          // Creates the instance from the document type resolved above, not from the element type
          // that the nested Factory uses.
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().newInstance( ConnectorsDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument newInstance( XmlOptions options )
        {
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().newInstance( ConnectorsDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( String xmlAsString ) 
            throws XmlException 
        {
          // The string must hold a whole XML document whose root matches this document type.
          // Malformed text, or a root element of another type, raises XmlException and no document
          // is returned.
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ConnectorsDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( String xmlAsString, XmlOptions options )
            throws XmlException 
        {
          // Same parse, with caller-supplied XmlOptions controlling how the text is loaded.
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ConnectorsDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( File file ) 
            throws XmlException, IOException
        {
          // The loader reads the file itself; a file that can't be opened or read surfaces as
          // IOException, and bad content surfaces as XmlException.
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( file, ConnectorsDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( file, ConnectorsDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( URL u ) 
            throws XmlException, IOException
        {
          // The loader opens and reads the URL, so any failure to fetch it surfaces as
          // IOException.
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( u, ConnectorsDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( u, ConnectorsDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( InputStream is ) 
            throws XmlException, IOException
        {
          // Reads the bytes from the stream's current position, letting the parser work out the
          // character encoding from the XML itself.
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( is, ConnectorsDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( is, ConnectorsDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( Reader r ) 
            throws XmlException, IOException
        {
          // Reads characters that have already been decoded, so any encoding declared inside the
          // XML text has no effect on decoding.
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( r, ConnectorsDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( r, ConnectorsDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( Node node ) 
            throws XmlException
        {
          // Builds the document from an existing DOM tree rather than from text; the node must
          // carry a root of this document type.
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( node, ConnectorsDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( Node node, XmlOptions options )
            throws XmlException
        {
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( node, ConnectorsDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( XMLInputStream xis ) 
            throws XmlException, XMLStreamException
        {
          // Takes its events from the XmlBeans XMLInputStream API; errors from the stream itself
          // come back as XMLStreamException.
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( xis, ConnectorsDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ConnectorsDocument parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return (gov.va.med.vistalink.adapter.config.ConnectorsDocument) XmlBeans.getContextTypeLoader().parse( xis, ConnectorsDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
          // Builds no object. It returns a wrapping stream that checks each event against the
          // document type as the caller reads it, so validation errors surface during reading.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ConnectorsDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ConnectorsDocument.type, options );
        }
        
        /**
         * The private constructor keeps the factory from being instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
