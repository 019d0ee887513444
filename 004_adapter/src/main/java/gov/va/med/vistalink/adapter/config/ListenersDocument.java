/*
 * Binds an XML document whose root holds one listeners element, which in turn holds an ordered,
 * indexable list of Listener entries. A caller creates or parses a document through the outer
 * Factory, then reads or edits the list through getListeners and the array accessors, which can
 * add, insert at a position, replace or remove entries. Each factory method sends its call to the
 * XmlBeans context type loader with a schema type resolved from TypeSystemHolder, and passes null
 * when the caller gives no XmlOptions. The nested Listeners type can only be created empty, so XML
 * input has to enter through the document type.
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
 * A document containing one listeners element.
 *
 * This is a complex type.
 */
public interface ListenersDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Looked up once from the shared generated type system when the interface is initialized. The
     * outer Factory passes it on each call, so parsed input must have a root of this document
     * type. The cast turns the general schema component that resolveHandle returns into a
     * SchemaType.
     */
    public static final SchemaType type = (SchemaType)
        TypeSystemHolder.typeSystem.resolveHandle("listenersd549doctype");
    
    /**
     * Gets the listeners element
     */
    Listeners getListeners();
    
    /**
     * Sets the listeners element
     */
    void setListeners(Listeners listeners);
    
    /**
     * Appends and returns a new empty listeners element
     */
    Listeners addNewListeners();
    
    /**
     * The type of the listeners element.
     *
     * This is a complex type.
     */
    public interface Listeners extends org.apache.xmlbeans.XmlObject
    {
        /**
         * The content type of the listeners element on its own. Only the nested Factory uses it,
         * so what that Factory returns is a bare element and not a document.
         */
        public static final SchemaType type = (SchemaType)
            TypeSystemHolder.typeSystem.resolveHandle("listenersbc3eelemtype");
        
        /**
         * Gets array of all listeners
         */
        Listener[] getListenerArray();
        
        /**
         * Gets the ith listener
         */
        Listener getListenerArray(int i);
        
        /**
         * Returns number of listeners
         */
        int sizeOfListenerArray();
        
        /**
         * Sets array of all listeners
         */
        void setListenerArray(Listener[] listenerArray);
        
        /**
         * Sets the ith listener
         */
        void setListenerArray(int i, Listener listener);
        
        /**
         * Inserts and returns a new empty listener at position i
         */
        Listener insertNewListener(int i);
        
        /**
         * Appends and returns a new empty listener
         */
        Listener addNewListener();
        
        /**
         * Removes the ith listener
         */
        void removeListener(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Gives a detached listeners element with no Listener children, ready for
             * addNewListener or insertNewListener and for attaching to a document through
             * setListeners.
             */
            public static gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners newInstance()
            {
              // Goes through the current thread's context class loader, which therefore has to see
              // the generated type system. Null options select the library defaults.
              return (gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners) XmlBeans.getContextTypeLoader().newInstance( Listeners.type, null );
            }
            
            /**
             * Variant that applies caller-chosen XmlOptions while creating the empty element.
             */
            public static gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners newInstance( XmlOptions options )
            {
              return (gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners) XmlBeans.getContextTypeLoader().newInstance( Listeners.type, options );
            }
            
            /**
             * Static methods only; the private constructor means no Factory objects exist.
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
         * The empty document starts without a listeners element; addNewListeners must come before
         * any Listener can be appended to it.
         */
        public static gov.va.med.vistalink.adapter.config.ListenersDocument newInstance()
        {
          // Uses the document-level type, unlike the nested Factory, which uses the element-level
          // one.
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().newInstance( ListenersDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument newInstance( XmlOptions options )
        {
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().newInstance( ListenersDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( String xmlAsString ) 
            throws XmlException 
        {
          // Expects a complete XML document in the string. If the text is not well-formed or its
          // root is not of this document type, XmlException is raised and no document comes back.
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ListenersDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( String xmlAsString, XmlOptions options )
            throws XmlException 
        {
          // Same as the form above, with caller-supplied XmlOptions steering the load.
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ListenersDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( File file ) 
            throws XmlException, IOException
        {
          // The file is opened and read by the loader, so a missing or unreadable file gives
          // IOException, while bad XML inside it gives XmlException.
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( file, ListenersDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( File file, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( file, ListenersDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( URL u ) 
            throws XmlException, IOException
        {
          // Fetching the URL happens inside the loader, and any failure to fetch it comes back as
          // IOException.
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( u, ListenersDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( URL u, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( u, ListenersDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( InputStream is ) 
            throws XmlException, IOException
        {
          // Consumes raw bytes from the stream and leaves encoding detection to the XML parser.
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( is, ListenersDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( InputStream is, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( is, ListenersDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( Reader r ) 
            throws XmlException, IOException
        {
          // Takes characters that are already decoded, so the Reader's own decoding is what
          // counts, not any encoding named in the XML declaration.
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( r, ListenersDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( Reader r, XmlOptions options )
            throws XmlException, IOException
        {
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( r, ListenersDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( Node node ) 
            throws XmlException
        {
          // Builds the document from a DOM node that is already in memory; its root has to match
          // this document type.
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( node, ListenersDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( Node node, XmlOptions options )
            throws XmlException
        {
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( node, ListenersDocument.type, options );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( XMLInputStream xis ) 
            throws XmlException, XMLStreamException
        {
          // Reads events through the XmlBeans XMLInputStream API, and problems in that stream are
          // raised as XMLStreamException.
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( xis, ListenersDocument.type, null );
        }
        
        public static gov.va.med.vistalink.adapter.config.ListenersDocument parse( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return (gov.va.med.vistalink.adapter.config.ListenersDocument) XmlBeans.getContextTypeLoader().parse( xis, ListenersDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis )
            throws XmlException, XMLStreamException
        {
          // Returns a stream that wraps the given one and checks each event against the document
          // type while the caller reads it. No document object is built.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ListenersDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options )
            throws XmlException, XMLStreamException
        {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ListenersDocument.type, options );
        }
        
        /**
         * The private constructor keeps Factory from being instantiated.
         */
        private Factory() { } // No instance of this class allowed
    }
}
