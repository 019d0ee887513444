package gov.va.med.ccht.model.dmpreport;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * The questions of a version of the patient satisfaction survey, by question number.
 */
public class PSSQuestionManager implements Serializable {

	private static final long serialVersionUID = 8315577092155386711L;

	private final Integer version;
	/**
	 * A TreeMap keeps the numbers ascending. A repeated number replaces the text, and a null
	 * number throws.
	 */
	private final TreeMap<Integer, String> questions = new TreeMap<Integer, String>();

	public PSSQuestionManager(Integer version) {
		this.version = version;
	}

	public Integer getVersion() {
		return version;
	}

	public void addQuestion(Integer number, String text) {
		questions.put(number, text);
	}

	/**
	 * @return the questions' texts by number, in order
	 */
	public Map<Integer, String> getQuestions() {
		// This is the live map, not a copy, so changes made by callers change these questions.
		return questions;
	}

	public String getQuestionText(Integer number) {
		// Returns null for an unknown number.
		return questions.get(number);
	}
}
