package gov.va.med.cds.ars;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DMPTitleReportDataType complex type of the aggregate reporting service; it carries no
 * content of its own here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DMPTitleReportDataType")
public class DMPTitleReportDataType {

    /**
     * <p>Java class for the anonymous dmpTitles content of DMPTitleReportDataType.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class DmpTitles {

    }

}
