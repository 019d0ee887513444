package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for isAliveResponse complex type: the answer of the service, in its "return" element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "isAliveResponse", namespace = "http://ars.cds.med.DNS   /", propOrder = {
    "_return"
})
public class IsAliveResponse {

    // The field is named _return because return is a Java keyword; the element name maps it back.
    @XmlElement(name = "return")
    protected boolean _return;

}
