/*
 * Maps a "listeners" configuration element onto typed Java accessors built on the XMLBeans element
 * store. The outer document class reaches its single "listeners" child, and the nested
 * ListenersImpl exposes that child's repeated "listener" children by index. Every accessor locks
 * the object's monitor, checks that the object is still attached to its document, and then reads
 * or edits the store using a qualified name as the key. The objects returned are the store's own
 * element objects, so changes made through them land in the document.
 */
package gov.va.med.vistalink.adapter.config.impl;

import gov.va.med.vistalink.adapter.config.Listener;
import gov.va.med.vistalink.adapter.config.ListenersDocument;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 */
public class ListenersDocumentImpl extends XmlComplexContentImpl implements ListenersDocument {
    /**
     * Constructor
     * 
     * @param sType type
     */
    public ListenersDocumentImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Qualified name used as the store lookup key; it must match the schema's namespace and local
     * name, or lookups come back empty.
     */
    private static final QName LISTENERS_QNAME = new QName("http://med.DNS   /vistalink/adapter/config", "listeners");

    /**
     * Gets the "listeners" element
     */
    public gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners getListeners() {
        // Holding the monitor keeps this read consistent with concurrent edits to the same XML
        // tree.
        synchronized (monitor()) {
            // Throws if this object has been detached from its document, so stale objects fail
            // instead of reading a dead store.
            check_orphaned();
            gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners target = null;
            // Index 0 selects the first "listeners" child; the store returns null when there is
            // none, and that null is passed back to the caller.
            target = (gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners) get_store().find_element_user(LISTENERS_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "listeners" element
     */
    public void setListeners(gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners listeners) {
        synchronized (monitor()) {
            check_orphaned();
            gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners target = null;
            target = (gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners) get_store().find_element_user(LISTENERS_QNAME, 0);
            // Creates the element on the first set so that set never runs on null; later calls
            // reuse the existing element rather than adding another.
            if (target == null) {
                target = (gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners) get_store().add_element_user(LISTENERS_QNAME);
            }
            // Replaces the stored element's content with the argument's content; the argument
            // object itself is not placed in the tree.
            target.set(listeners);
        }
    }

    /**
     * Appends and returns a new empty "listeners" element
     */
    public gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners addNewListeners() {
        synchronized (monitor()) {
            check_orphaned();
            gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners target = null;
            // Appends without checking for an existing child, unlike setListeners, so two calls
            // leave two "listeners" elements.
            target = (gov.va.med.vistalink.adapter.config.ListenersDocument.Listeners) get_store().add_element_user(LISTENERS_QNAME);
            return target;
        }
    }

    /**
     * An XML listeners(@http://med.DNS   /vistalink/adapter/config).
     * 
     * This is a complex type.
     */
    public static class ListenersImpl extends XmlComplexContentImpl implements ListenersDocument.Listeners {
        /**
         * Constructor
         * 
         * @param sType type
         */
        public ListenersImpl(SchemaType sType) {
            super(sType);
        }

        /**
         * Key for the repeated "listener" children of this element.
         */
        private static final QName LISTENER_QNAME = new QName("http://med.DNS   /vistalink/adapter/config", "listener");

        /**
         * Gets array of all "listener" elements
         */
        public Listener[] getListenerArray() {
            synchronized (monitor()) {
                check_orphaned();
                Listener[] result;
                List targetList = new ArrayList();
                // Fills the list in document order; with no matches the list stays empty and the
                // method returns a zero-length array, not null.
                get_store().find_all_element_users(LISTENER_QNAME, targetList);
                result = new Listener[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }

        /**
         * Gets ith "listener" element
         */
        public Listener getListenerArray(int i) {
            synchronized (monitor()) {
                check_orphaned();
                Listener target = null;
                // An out-of-range index comes back as null and is turned into
                // IndexOutOfBoundsException; with two listeners, i = 2 throws.
                target = (Listener) get_store().find_element_user(LISTENER_QNAME, i);
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }

        /**
         * Returns number of "listener" element
         */
        public int sizeOfListenerArray() {
            synchronized (monitor()) {
                check_orphaned();
                return get_store().count_elements(LISTENER_QNAME);
            }
        }

        /**
         * Sets array of all "listener" element
         */
        public void setListenerArray(Listener[] listenerArray) {
            synchronized (monitor()) {
                check_orphaned();
                // Replaces the whole run of "listener" children with the array's entries; three
                // existing listeners and a one-element array leave one.
                arraySetterHelper(listenerArray, LISTENER_QNAME);
            }
        }

        /**
         * Sets ith "listener" element
         */
        public void setListenerArray(int i, Listener listener) {
            synchronized (monitor()) {
                check_orphaned();
                Listener target = null;
                target = (Listener) get_store().find_element_user(LISTENER_QNAME, i);
                // Same bounds rule as the getter: only an existing index can be set, and this
                // never appends.
                if (target == null) {
                    throw new IndexOutOfBoundsException();
                }
                target.set(listener);
            }
        }

        /**
         * Inserts and returns a new empty value (as xml) as the ith "listener" element
         */
        public Listener insertNewListener(int i) {
            synchronized (monitor()) {
                check_orphaned();
                Listener target = null;
                // The new empty element takes position i, and existing elements from i onward
                // shift up by one.
                target = (Listener) get_store().insert_element_user(LISTENER_QNAME, i);
                return target;
            }
        }

        /**
         * Appends and returns a new empty value (as xml) as the last "listener" element
         */
        public Listener addNewListener() {
            synchronized (monitor()) {
                check_orphaned();
                Listener target = null;
                target = (Listener) get_store().add_element_user(LISTENER_QNAME);
                return target;
            }
        }

        /**
         * Removes the ith "listener" element
         */
        public void removeListener(int i) {
            synchronized (monitor()) {
                check_orphaned();
                // Later listeners shift down by one, so indices held by callers beyond i change.
                get_store().remove_element(LISTENER_QNAME, i);
            }
        }
    }
}
