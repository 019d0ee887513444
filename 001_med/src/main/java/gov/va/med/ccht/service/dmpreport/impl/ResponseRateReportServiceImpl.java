/*
 * Sums the surveys sent and returned for each VISN over a date range, for one vendor when one is
 * given, and adds a national total. A single grouped SQL query feeds a row callback. The callback
 * adds each VISN row to the results and also adds its two counts to a running national sum. The
 * national entry is set only after the query has read every row. setDataSource must run before any
 * report is asked for, because it is what builds the JDBC template.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.responserate.ResponseRateParameters;
import gov.va.med.ccht.model.responserate.ResponseRateResults;
import gov.va.med.ccht.model.responserate.ResponseRateResults.ResponseRate;
import gov.va.med.ccht.service.dmpreport.ResponseRateReportService;
import gov.va.med.fw.service.AbstractComponent;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * ResponseRateReportService over the surveys sent and returned by facility, vendor and month
 * (dmp.SURVEY_RESPONSE_RATE).
 */
public class ResponseRateReportServiceImpl extends AbstractComponent implements ResponseRateReportService {

	private NamedParameterJdbcTemplate jdbcTemplate;

	public ResponseRateResults getNationalReport(ResponseRateParameters reportParams) {
		final ResponseRateResults results = new ResponseRateResults();
		MapSqlParameterSource values = new MapSqlParameterSource().addValue("fromDate", reportParams.getFromDate())
				.addValue("toDate", reportParams.getToDate());
		// The vendor condition is appended, and its value bound as a named parameter, only when a
		// vendor is chosen; otherwise all vendors are summed.
		String vendor = "";
		if (reportParams.getVendor() != null) {
			vendor = " and ve.Vendor_Code = :vendor";
			values.addValue("vendor", reportParams.getVendor());
		}
		// The anonymous callback can only capture final locals, so the running sums live in an
		// array: slot 0 holds sent, slot 1 holds returned.
		final int[] national = new int[2];
		jdbcTemplate.query("select v.VISN_NAME, sum(r.SURVEYS_SENT), sum(r.SURVEYS_RETURNED) from dmp.SURVEY_RESPONSE_RATE r "
				+ "join Facilities f on r.FACILITY_ID = f.ID join VISN v on f.VISN_ID = v.VISN_ID "
				+ "join Vendor ve on r.VENDOR_ID = ve.Vendor_ID where r.SURVEY_DATE between :fromDate and :toDate" + vendor
				+ " group by v.VISN_ID, v.VISN_NAME order by v.VISN_ID", values, new RowCallbackHandler() {
			public void processRow(ResultSet rs) throws SQLException {
				results.getVisns().add(new ResponseRate(rs.getString(1), rs.getInt(2), rs.getInt(3)));
				national[0] += rs.getInt(2);
				national[1] += rs.getInt(3);
			}
		});
		// Example: VISN rows of (10 sent, 4 returned) and (6, 2) give a national total of 16 and
		// 6. When no rows match, the national total is 0 and 0.
		results.setNational(new ResponseRate("National", national[0], national[1]));
		return results;
	}

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
	}
}
