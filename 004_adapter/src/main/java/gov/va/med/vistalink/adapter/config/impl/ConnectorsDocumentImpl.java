/*
 * Maps a configuration document onto typed objects: the root holds one "connectors" element, and
 * that element holds an ordered, repeating list of "connector" elements. Every accessor locks on
 * monitor() and calls check_orphaned() before it reaches the underlying store, so reads and edits
 * on one document are serialized. Each method then finds, adds, inserts, counts or removes
 * children by qualified name. The outer class manages the single root child, and the nested
 * ConnectorsImpl manages the connector list inside it.
 */
package gov.va.med.vistalink.adapter.config.impl;

import gov.va.med.vistalink.adapter.config.Connector;
import gov.va.med.vistalink.adapter.config.ConnectorsDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 */
public class ConnectorsDocumentImpl extends XmlComplexContentImpl implements ConnectorsDocument {
    /**
     * Constructor
     * 
     * @param sType type
     */
    public ConnectorsDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * The store matches children by namespace and local name together, so a "connectors" element
     * in any other namespace is not found.
     */
    private static final QName CONNECTORS_QNAME = new QName("http://med.DNS   /vistalink/adapter/config", "connectors");

    /**
     * Gets the "connectors" element
     */
    public gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors getConnectors() {
        synchronized (monitor()) {
            check_orphaned();
            gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors target = null;
            // Index 0 asks for the first matching child. The store returns null when there is
            // none, and this getter passes that null on instead of creating the element.
            target = (gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors) get_store().find_element_user(CONNECTORS_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "connectors" element
     */
    public void setConnectors(gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors connectors) {
        synchronized (monitor()) {
            check_orphaned();
            gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors target = null;
            target = (gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors) get_store().find_element_user(CONNECTORS_QNAME, 0);
            // The element is created only when missing, so a second call overwrites the existing
            // element instead of adding another.
            if (target == null) {
                target = (gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors) get_store().add_element_user(CONNECTORS_QNAME);
            }
            // set() replaces the stored element's content with that of the argument, so the
            // caller's object does not itself become part of this document.
            target.set(connectors);
        }
    }

    /**
     * Appends and returns a new empty "connectors" element
     */
    public gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors addNewConnectors() {
        synchronized (monitor()) {
            check_orphaned();
            gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors target = null;
            // Unlike setConnectors, this appends without looking for an existing element first.
            target = (gov.va.med.vistalink.adapter.config.ConnectorsDocument.Connectors) get_store().add_element_user(CONNECTORS_QNAME);
            return target;
        }
    }

    /**
     * An XML connectors(@http://med.DNS   /vistalink/adapter/config).
     * 
     * This is a complex type.
     */
    public static class ConnectorsImpl extends XmlComplexContentImpl implements ConnectorsDocument.Connectors {
        /**
         * Constructor
         * 
         * @param sType type
         */
        public ConnectorsImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Uses the same namespace as the root, so connector children must be in that namespace to
         * be found.
         */
        private static final QName CONNECTOR_QNAME = new QName("http://med.DNS   /vistalink/adapter/config", "connector");

        /**
         * Gets array of all "connector" elements
         */
        public Connector[] getConnectorArray() {
            synchronized (monitor()) {
                check_orphaned();
                Connector[] result;
                // The store fills a raw list in document order, and its contents are then copied
                // into a typed array. A document with no connectors gives a zero-length array, not
                // null.
                List targetList = new ArrayList();
                get_store().find_all_element_users(CONNECTOR_QNAME, targetList);
                result = new Connector[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "connector" element
         */
        public Connector getConnectorArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                Connector target = null;
                // The store returns null for an index past the last match. For example, with two
                // connectors, i = 2 ends in IndexOutOfBoundsException instead of a new element.
                target = (Connector) get_store().find_element_user(CONNECTOR_QNAME, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "connector" element
         */
        public int sizeOfConnectorArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(CONNECTOR_QNAME);
            }
        }

        /**
         * Sets array of all "connector" element
         */
        public void setConnectorArray(Connector[] connectorArray) {
            synchronized (monitor()) {
                check_orphaned();
                // The helper makes the connector children match the given array in count and
                // order.
                arraySetterHelper(connectorArray, CONNECTOR_QNAME);
            }
        }

        /**
         * Sets ith "connector" element
         */
        public void setConnectorArray(int i, Connector connector) {
            synchronized (monitor()) {
                check_orphaned();
                Connector target = null;
                // Only an existing position can be overwritten, so this never lengthens the list.
                target = (Connector) get_store().find_element_user(CONNECTOR_QNAME, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(connector);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "connector" element
         */
        public Connector insertNewConnector(int i) {
            synchronized (monitor()) {
                check_orphaned();
                Connector target = null;
                // The new empty element goes before the current i-th connector, and later ones
                // shift up. For example, insertNewConnector(0) on two connectors makes it the
                // first of three.
                target = (Connector) get_store().insert_element_user(CONNECTOR_QNAME, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "connector" element
         */
        public Connector addNewConnector() {
            synchronized (monitor()) {
                check_orphaned();
                Connector target = null;
                // The new element is placed after the last existing connector.
                target = (Connector) get_store().add_element_user(CONNECTOR_QNAME);
                return target;
            }
        }

        /**
         * Removes the ith "connector" element
         */
        public void removeConnector(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later connectors shift down by one, so removing index 0 twice empties a list of
                // two.
                get_store().remove_element(CONNECTOR_QNAME, i);
            }
        }
    }
}
