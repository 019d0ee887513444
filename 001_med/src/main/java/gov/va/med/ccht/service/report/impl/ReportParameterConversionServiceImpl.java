/*
 * Writes a report setup's five lookup choices as comma-joined key=code text, and reads them back
 * by looking each code up in the terminology cache. Both methods change only the setup passed to
 * them. The key names and the separators must match in both directions, or stored text will not
 * read back.
 */
package gov.va.med.ccht.service.report.impl;

import gov.va.med.ccht.model.inventory.Facility;
import gov.va.med.ccht.model.inventory.Vendor;
import gov.va.med.ccht.model.inventory.Visn;
import gov.va.med.ccht.model.report.ReportSetup;
import gov.va.med.ccht.model.terminology.ReportFileType;
import gov.va.med.ccht.model.terminology.ReportFormat;
import gov.va.med.ccht.service.common.TerminologyCache;
import gov.va.med.ccht.service.report.ReportParameterConversionService;
import gov.va.med.fw.model.lookup.Lookup;
import gov.va.med.fw.service.AbstractComponent;
import gov.va.med.fw.service.ServiceException;
import gov.va.med.fw.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ReportParameterConversionService over the lookup terms of the terminology cache.
 */
public class ReportParameterConversionServiceImpl extends AbstractComponent implements ReportParameterConversionService {

	private TerminologyCache terminologyCache;

	public void convertToText(ReportSetup reportSetup) {
		// Only set choices get a pair. Example: file type code 1 and visn code V, with all else
		// null, give "fileType=1,visn=V".
		List<String> pairs = new ArrayList<String>();
		add(pairs, "reportFormat", reportSetup.getReportFormat());
		add(pairs, "fileType", reportSetup.getFileType());
		add(pairs, "visn", reportSetup.getVisn());
		add(pairs, "facility", reportSetup.getFacility());
		add(pairs, "vendor", reportSetup.getVendor());
		reportSetup.setReportParameterText(StringUtils.join(pairs, ","));
	}

	/**
	 * The pair order is fixed by the calls in convertToText, not by the term.
	 */
	private static void add(List<String> pairs, String key, Lookup term) {
		if (term != null)
			pairs.add(key + "=" + term.getCode());
	}

	public void convertFromText(ReportSetup reportSetup) throws ServiceException {
		Map<String, String> values = new HashMap<String, String>();
		// Null text is read as an empty string. Each pair is split at its first "="; for a
		// repeated key, the later pair wins. Codes must not contain "," or "=" for the text to
		// read back the same.
		for (String pair : StringUtils.split(StringUtils.defaultString(reportSetup.getReportParameterText()), ','))
			values.put(StringUtils.substringBefore(pair, "="), StringUtils.substringAfter(pair, "="));
		// A key that is absent passes a null code to the cache.
		reportSetup.setReportFormat(terminologyCache.getTermByCode(ReportFormat.class, values.get("reportFormat")));
		reportSetup.setFileType(terminologyCache.getTermByCode(ReportFileType.class, values.get("fileType")));
		reportSetup.setVisn(terminologyCache.getTermByCode(Visn.class, values.get("visn")));
		reportSetup.setFacility(terminologyCache.getTermByCode(Facility.class, values.get("facility")));
		reportSetup.setVendor(terminologyCache.getTermByCode(Vendor.class, values.get("vendor")));
	}

	public void setTerminologyCache(TerminologyCache terminologyCache) {
		this.terminologyCache = terminologyCache;
	}
}
