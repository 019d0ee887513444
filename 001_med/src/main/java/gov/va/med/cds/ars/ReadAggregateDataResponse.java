package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for readAggregateDataResponse complex type: the answer of the service, in its "return" element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "readAggregateDataResponse", namespace = "http://ars.cds.med.DNS   /", propOrder = {
    "_return"
})
public class ReadAggregateDataResponse {

    // Named _return because return is reserved in Java; the element keeps the name return. It
    // stays null if the element is absent.
    @XmlElement(name = "return")
    protected String _return;

}
