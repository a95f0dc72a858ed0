/*
 * An immutable value that pairs a user's name, password and email with the HostInfo of their
 * server; the constructor sets all four fields and nothing changes them afterwards.
 */
package com.calvetro.commons.model;

import java.util.Objects;

/**
 * A user's account on a server: two logins are equal when user, password, email and host are.
 */
public class UserLoginInfo {

	private final String userName;
	private final String password;
	private final String emailAddress;
	private final HostInfo hostInfo;

	public UserLoginInfo(String userName, String password, String emailAddress, HostInfo hostInfo) {
		this.userName = userName;
		this.password = password;
		this.emailAddress = emailAddress;
		this.hostInfo = hostInfo;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public HostInfo getHostInfo() {
		return hostInfo;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof UserLoginInfo)) {
			return false;
		}
		UserLoginInfo other = (UserLoginInfo) obj;
		return Objects.equals(userName, other.userName) && Objects.equals(password, other.password)
				&& Objects.equals(emailAddress, other.emailAddress) && Objects.equals(hostInfo, other.hostInfo);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so equal logins get equal hashes; both
		// methods accept null fields, and the host part relies on HostInfo's own equals and
		// hashCode.
		return Objects.hash(userName, password, emailAddress, hostInfo);
	}

}
