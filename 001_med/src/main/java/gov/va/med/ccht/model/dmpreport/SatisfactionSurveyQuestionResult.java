/*
 * Holds the outcome of one survey question for a report: its number and text, how many answered,
 * and each answer's percent share. It is a serializable bean with plain accessors. It derives
 * nothing, so the count and the shares are only as consistent as the code that fills them.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * How a question of the survey was answered: how many answered, and each answer's share in percent.
 */
public class SatisfactionSurveyQuestionResult implements Serializable {

	private static final long serialVersionUID = 1925303359930632416L;

	private Integer questionNumber;
	private String questionText;
	/**
	 * This is a primitive, so it reads 0 if never set.
	 */
	private int answeredCount;
	/**
	 * The map is stored as given, not copied. Its iteration order, and so the order answers appear
	 * in, is that of the map type the caller supplies.
	 */
	private Map<String, BigDecimal> answerShares;

	public Integer getQuestionNumber() {
		return questionNumber;
	}

	public void setQuestionNumber(Integer questionNumber) {
		this.questionNumber = questionNumber;
	}

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public int getAnsweredCount() {
		return answeredCount;
	}

	public void setAnsweredCount(int answeredCount) {
		this.answeredCount = answeredCount;
	}

	public Map<String, BigDecimal> getAnswerShares() {
		return answerShares;
	}

	public void setAnswerShares(Map<String, BigDecimal> answerShares) {
		this.answerShares = answerShares;
	}
}
