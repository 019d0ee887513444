package gov.va.med.ccht.ui.model;

import gov.va.med.fw.util.date.DateWithTimeZone;
import gov.va.med.fw.util.date.TimeZoneUtils;
import java.io.Serializable;
import java.util.Date;

/**
 * A date as the screens show it: the date, and its text in the time zone it is shown in.
 */
public class FormattedDateForm implements Serializable {

	private static final long serialVersionUID = -5044431932209398590L;

	private Date date;
	private String formattedDate;

	public FormattedDateForm() {
	}

	/**
	 * A null date leaves both fields null. Otherwise the text is the same instant written out in
	 * the time zone the date carries, so it can differ from the server's own zone.
	 */
	public FormattedDateForm(DateWithTimeZone date) {
		if (date != null) {
			this.date = date.getDate();
			this.formattedDate = TimeZoneUtils.convertDateToTimeZone(date.getDate(), date.getTimeZone());
		}
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getFormattedDate() {
		return formattedDate;
	}

	public void setFormattedDate(String formattedDate) {
		this.formattedDate = formattedDate;
	}
}
