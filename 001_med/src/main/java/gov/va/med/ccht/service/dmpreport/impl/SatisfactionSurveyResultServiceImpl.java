/*
 * For each question of the chosen survey version, reports how many answers it got and each answer
 * value's percentage share. One grouped query counts the answers per question and value into a
 * nested map. The question list from getQuestionsForReportVersion then drives the output, so
 * results follow that list's order. A question with no answers still appears, with zero answered
 * and an empty share map. Counts for question numbers not in the list are dropped. answers()
 * supplies the rest of the query and binds its parameters into values, and percent() computes each
 * share.
 */
package gov.va.med.ccht.service.dmpreport.impl;

import gov.va.med.ccht.model.dmp.PatientSatSurveyReportParameters;
import gov.va.med.ccht.model.dmpreport.PSSQuestionManager;
import gov.va.med.ccht.model.dmpreport.SatisfactionSurveyQuestionResult;
import gov.va.med.ccht.service.dmpreport.SatisfactionSurveyResultService;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * SatisfactionSurveyResultService over the answers table.
 */
public class SatisfactionSurveyResultServiceImpl extends AbstractSurveyReportService implements
		SatisfactionSurveyResultService {

	public List<SatisfactionSurveyQuestionResult> findSatisfactionSurveyResultReport(
			PatientSatSurveyReportParameters reportParams) {
		// Maps a question number to its answer counts, keyed by answer value. Insertion order
		// keeps the query's sort of questions and answers.
		final Map<Integer, Map<String, Integer>> counts = new LinkedHashMap<Integer, Map<String, Integer>>();
		MapSqlParameterSource values = new MapSqlParameterSource();
		jdbcTemplate.query("select a.QUESTION_NUMBER, a.ANSWER, count(*)" + answers(reportParams, values)
				+ " group by a.QUESTION_NUMBER, a.ANSWER order by a.QUESTION_NUMBER, a.ANSWER", values,
				new RowCallbackHandler() {
					public void processRow(ResultSet rs) throws SQLException {
						// The first row seen for a question creates its inner map.
						Map<String, Integer> answers = counts.get(rs.getInt(1));
						if (answers == null)
							counts.put(rs.getInt(1), answers = new LinkedHashMap<String, Integer>());
						answers.put(rs.getString(2), rs.getInt(3));
					}
				});
		List<SatisfactionSurveyQuestionResult> results = new ArrayList<SatisfactionSurveyQuestionResult>();
		PSSQuestionManager questions = getQuestionsForReportVersion(reportParams.getSurveyVersion());
		for (Map.Entry<Integer, String> question : questions.getQuestions().entrySet()) {
			SatisfactionSurveyQuestionResult result = new SatisfactionSurveyQuestionResult();
			result.setQuestionNumber(question.getKey());
			result.setQuestionText(question.getValue());
			Map<String, BigDecimal> shares = new LinkedHashMap<String, BigDecimal>();
			Map<String, Integer> answers = counts.get(question.getKey());
			// The total is the sum of the question's answer counts. Example: A=3 and B=1 give
			// answered 4, with shares percent(3, 4) for A and percent(1, 4) for B.
			int answered = 0;
			if (answers != null) {
				for (int count : answers.values())
					answered += count;
				for (Map.Entry<String, Integer> answer : answers.entrySet())
					shares.put(answer.getKey(), percent(answer.getValue(), answered));
			}
			result.setAnsweredCount(answered);
			result.setAnswerShares(shares);
			results.add(result);
		}
		return results;
	}
}
