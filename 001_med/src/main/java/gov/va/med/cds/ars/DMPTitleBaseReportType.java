package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMPTitleBaseReportType complex type of the aggregate reporting service; it carries no
 * content of its own here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMPTitleBaseReportType")
public class DMPTitleBaseReportType {

}
