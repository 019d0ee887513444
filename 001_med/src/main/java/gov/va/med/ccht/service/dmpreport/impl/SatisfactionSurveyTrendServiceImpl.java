/*
 * Reports, for each calendar month and question, how many answers were given and the share flagged
 * satisfied. One grouped query returns rows sorted by year, month and question number, and each
 * row becomes one entry in that order. Question text comes from the question list of the survey
 * version.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyTrendEntry;
import gov.va.med.ccht.service.dmpreport.SatisfactionSurveyTrendService;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * SatisfactionSurveyTrendService over the answers table; an answer counts as satisfied by its
 * SATISFIED flag.
 */
public class SatisfactionSurveyTrendServiceImpl extends AbstractSurveyReportService implements
		SatisfactionSurveyTrendService {

	public List<SatisfactionSurveyTrendEntry> findSatisfactionSurveyTrendReport(PatientSatSurveyReportParameters reportParams) {
		final PSSQuestionManager questions = getQuestionsForReportVersion(reportParams.getSurveyVersion());
		final List<SatisfactionSurveyTrendEntry> entries = new ArrayList<SatisfactionSurveyTrendEntry>();
		MapSqlParameterSource values = new MapSqlParameterSource();
		// A row is counted as satisfied only when SATISFIED equals 1. "order by 1, 2, 3" sorts by
		// column position, that is by year, month and question number.
		jdbcTemplate.query("select year(a.SURVEY_DATE), month(a.SURVEY_DATE), a.QUESTION_NUMBER, count(*), "
				+ "sum(case when a.SATISFIED = 1 then 1 else 0 end)" + answers(reportParams, values)
				+ " group by year(a.SURVEY_DATE), month(a.SURVEY_DATE), a.QUESTION_NUMBER order by 1, 2, 3", values,
				new RowCallbackHandler() {
					public void processRow(ResultSet rs) throws SQLException {
						SatisfactionSurveyTrendEntry entry = new SatisfactionSurveyTrendEntry();
						// The year is padded to four digits and the month to two, so periods sort
						// as text in time order; year 5, month 3 gives "0005-03".
						entry.setPeriod(String.format("%04d-%02d", rs.getInt(1), rs.getInt(2)));
						entry.setQuestionNumber(rs.getInt(3));
						entry.setQuestionText(questions.getQuestionText(rs.getInt(3)));
						entry.setAnsweredCount(rs.getInt(4));
						// The share is the satisfied count over the answered count for that month
						// and question.
						entry.setSatisfiedShare(percent(rs.getInt(5), rs.getInt(4)));
						entries.add(entry);
					}
				});
		return entries;
	}
}
