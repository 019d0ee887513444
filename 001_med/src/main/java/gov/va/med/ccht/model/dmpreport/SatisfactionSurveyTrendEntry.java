/*
 * Holds one point of a satisfaction trend: a question's answer count and satisfied share within
 * one period. Report code fills it through the setters. Nothing is parsed or computed here: the
 * period stays text, and the share is kept as the BigDecimal given.
 */
package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A question's answers in a period (a month, yyyy-MM): how many answered, and the share of satisfied
 * answers in percent.
 */
public class SatisfactionSurveyTrendEntry implements Serializable {

	private static final long serialVersionUID = -709262522370834601L;

	/**
	 * The period is plain text. Because a yyyy-MM string sorts as text in date order ("2023-09"
	 * before "2023-10"), such periods order correctly as strings.
	 */
	private String period;
	private Integer questionNumber;
	private String questionText;
	private int answeredCount;
	/**
	 * The share stays null if never set. The answered count, a primitive, reads 0 instead.
	 */
	private BigDecimal satisfiedShare;

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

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

	public BigDecimal getSatisfiedShare() {
		return satisfiedShare;
	}

	public void setSatisfiedShare(BigDecimal satisfiedShare) {
		this.satisfiedShare = satisfiedShare;
	}
}
