package gov.va.med.fw.security;

import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * A user's id, password, logical id and anonymous flag; stored with a user, the id alone.
 */
@Embeddable
@Access(AccessType.FIELD)
public class UserCredentials implements Serializable {

	private static final long serialVersionUID = -2400838990826006040L;

	private String userID;
	@Transient
	private String password;
	@Transient
	private String logicalID;
	@Transient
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

	/**
	 * Replaces the password by its SHA-256 hash, so that it is not kept in clear.
	 */
	public void hashUserCredentials() {
		if (password == null)
			return;
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
			// %064x pads the digest to 64 hex digits; a hash whose first byte is 0 would otherwise
			// print as 62 or 63. Each call hashes the current value, so calling twice hashes the
			// hash.
			password = String.format("%064x", new BigInteger(1, hash));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
