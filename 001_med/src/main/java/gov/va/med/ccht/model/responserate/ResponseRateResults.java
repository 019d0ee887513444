package gov.va.med.ccht.model.responserate;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Surveys sent and returned and the response rate, per VISN and nationally.
 */
public class ResponseRateResults implements Serializable {

	private static final long serialVersionUID = -4408771659785416489L;

	/** The counts of a VISN or the nation. */
	public static class ResponseRate implements Serializable {

		private static final long serialVersionUID = 3213467811880575136L;

		private final String name;
		private final int sent;
		private final int returned;

		public ResponseRate(String name, int sent, int returned) {
			this.name = name;
			this.sent = sent;
			this.returned = returned;
		}

		public String getName() {
			return name;
		}

		public int getSent() {
			return sent;
		}

		public int getReturned() {
			return returned;
		}

		/**
		 * @return returned of sent in percent, two places; 0 when none was sent
		 */
		public BigDecimal getRate() {
			// 37 returned of 120 sent gives 3700 / 120 = 30.833..., rounded half up to 30.83. The
			// zero case also has scale 2, so both branches print alike.
			return sent == 0 ? BigDecimal.ZERO.setScale(2) : new BigDecimal(returned * 100).divide(new BigDecimal(sent), 2,
					BigDecimal.ROUND_HALF_UP);
		}
	}

	/**
	 * Final and handed out as is, so callers fill it through getVisns(). The national rate stays
	 * null until it is set.
	 */
	private final List<ResponseRate> visns = new ArrayList<ResponseRate>();
	private ResponseRate national;

	public List<ResponseRate> getVisns() {
		return visns;
	}

	public ResponseRate getNational() {
		return national;
	}

	public void setNational(ResponseRate national) {
		this.national = national;
	}
}
