package gov.va.med.ccht.service.report;

import java.io.Serializable;
import java.util.List;

/**
 * Which completed reports a search finds: those of the ids given, or all that are not deleted.
 */
public class CompletedReportsSearchQueryInfo implements Serializable {

	private static final long serialVersionUID = -7916395604963330018L;

	/**
	 * When this is null or empty, every completed report that is not deleted matches, not none.
	 */
	private List<Long> reportIds;

	public List<Long> getReportIds() {
		return reportIds;
	}

	public void setReportIds(List<Long> reportIds) {
		this.reportIds = reportIds;
	}
}
