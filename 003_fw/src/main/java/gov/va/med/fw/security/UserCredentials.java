package gov.va.med.fw.security;

import java.io.Serializable;

/**
 * A user's id, password, logical id and anonymous flag.
 */
public class UserCredentials implements Serializable {

	private static final long serialVersionUID = -2400838990826006040L;

	private String userID;
	private String password;
	private String logicalID;
	private boolean anonymous;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLogicalID() {
		return logicalID;
	}

	public void setLogicalID(String logicalID) {
		this.logicalID = logicalID;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}
}
