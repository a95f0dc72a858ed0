package com.calvetro.commons.model;

import java.util.Objects;

/**
 * The server a user logs in to: its host name (serverURL, used in http://HOST[:port]/ and in local
 * folder names), a display name, its ports and the FTP scheme.
 */
public class HostInfo {

	private final String serverName;
	private final String serverURL;
	private final int sshPort;
	private final int ftpPort;
	private final int httpPort;
	private final String scheme;

	/**
	 * Values are stored as given, with no checks on ports or names.
	 */
	public HostInfo(String serverName, String serverURL, int sshPort, int ftpPort, int httpPort, String scheme) {
		this.serverName = serverName;
		this.serverURL = serverURL;
		this.sshPort = sshPort;
		this.ftpPort = ftpPort;
		this.httpPort = httpPort;
		this.scheme = scheme;
	}

	public String getServerName() {
		return serverName;
	}

	public String getServerURL() {
		return serverURL;
	}

	public int getSshPort() {
		return sshPort;
	}

	public int getFtpPort() {
		return ftpPort;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public String getScheme() {
		return scheme;
	}

	/**
	 * Equal when all six fields are; name, URL and scheme may be null. hashCode uses the same
	 * fields, so a field added to one must be added to the other.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof HostInfo)) {
			return false;
		}
		HostInfo other = (HostInfo) obj;
		return Objects.equals(serverName, other.serverName) && Objects.equals(serverURL, other.serverURL)
				&& sshPort == other.sshPort && ftpPort == other.ftpPort && httpPort == other.httpPort
				&& Objects.equals(scheme, other.scheme);
	}

	@Override
	public int hashCode() {
		return Objects.hash(serverName, serverURL, sshPort, ftpPort, httpPort, scheme);
	}

}
