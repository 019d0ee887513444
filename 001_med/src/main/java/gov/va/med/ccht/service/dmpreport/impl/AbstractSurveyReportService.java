/*
 * Holds what the survey reports share, using Spring JDBC: a question list per survey version, and
 * the from-clause of the answers selected by a report's parameters. The answer fragment and its
 * bound values are built together in a caller-owned MapSqlParameterSource, so a subclass prepends
 * its own select and runs the statement with those values. percent turns counts into two-place
 * percentages, and setDataSource must be called before any query runs.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.fw.service.AbstractComponent;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;

import javax.sql.DataSource;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * What the survey reports share: the survey's questions, and the patients' answers the report's
 * parameters select (dmp.PSS_QUESTION, dmp.PSS_ANSWER).
 */
public abstract class AbstractSurveyReportService extends AbstractComponent {

	/**
	 * Created by setDataSource; it is null until that call.
	 */
	protected NamedParameterJdbcTemplate jdbcTemplate;

	public PSSQuestionManager getQuestionsForReportVersion(Integer version) {
		// An unknown version finds no rows and gives an empty manager of that version.
		final PSSQuestionManager questions = new PSSQuestionManager(version);
		jdbcTemplate.query("select QUESTION_NUMBER, QUESTION_TEXT from dmp.PSS_QUESTION where SURVEY_VERSION = :version",
				Collections.singletonMap("version", version), new RowCallbackHandler() {
					public void processRow(ResultSet rs) throws SQLException {
						questions.addQuestion(rs.getInt(1), rs.getString(2));
					}
				});
		return questions;
	}

	/**
	 * @return the from-clause and conditions of the answers of the parameters, their values added
	 */
	protected String answers(PatientSatSurveyReportParameters params, MapSqlParameterSource values) {
		// The fragment starts with " from", so a caller only puts its select list in front;
		// "between" includes both the from and the to date.
		StringBuilder sql = new StringBuilder(" from dmp.PSS_ANSWER a join Facilities f on a.FACILITY_ID = f.ID "
				+ "join VISN v on f.VISN_ID = v.VISN_ID join Vendor ve on a.VENDOR_ID = ve.Vendor_ID "
				+ "where a.SURVEY_VERSION = :version and a.SURVEY_DATE between :fromDate and :toDate");
		values.addValue("version", params.getSurveyVersion()).addValue("fromDate", params.getFromDate())
				.addValue("toDate", params.getToDate());
		// Each null filter is left out, so a report without a VISN, facility or vendor covers them
		// all.
		if (params.getVisn() != null) {
			sql.append(" and v.VISN_CODE = :visn");
			values.addValue("visn", params.getVisn());
		}
		if (params.getFacility() != null) {
			sql.append(" and f.Facility_ID = :facility");
			values.addValue("facility", params.getFacility());
		}
		if (params.getVendor() != null) {
			sql.append(" and ve.Vendor_Code = :vendor");
			values.addValue("vendor", params.getVendor());
		}
		return sql.toString();
	}

	/**
	 * @return part of whole in percent, two places
	 */
	protected static BigDecimal percent(int part, int whole) {
		// Multiplying before dividing keeps the precision, for example percent(2, 3) is 200 / 3 =
		// 66.67; a whole of zero throws ArithmeticException.
		return new BigDecimal(part * 100).divide(new BigDecimal(whole), 2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Each call builds a new template, replacing the one subclasses use.
	 */
	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new NamedParameterJdbcTemplate(dataSource);
	}
}
