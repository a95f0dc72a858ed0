/*
 * Tracks a named service's status text. Subclasses implement runCheck, and updateStatus first sets
 * the checking text, then OK or Fail from the result; an exception is printed and also becomes
 * Fail.
 */
package com.calvetro.commons.model;

public abstract class ServiceStatus {

	public static final String OK_STATUS = "OK";
	public static final String FAILED_STATUS = "Fail";
	public static final String CHECKING_STATUS = "Checking ... ";
	protected String name = "ServiceStatus";
	protected String status = " ... ";

	public ServiceStatus() {
		super();

	}

	public ServiceStatus(String name) {
		super();
		setName(name);

	}

	public ServiceStatus(String name, String status) {
		super();
		setName(name);
		setStatus(status);
	}

	public abstract boolean runCheck();

	public void updateStatus() {

		setStatus(CHECKING_STATUS);
		try {
			if (runCheck()) {
				setStatus(OK_STATUS);
			} else {
				setStatus(FAILED_STATUS);
			}
		} catch (Exception e) {
			e.printStackTrace();
			setStatus(FAILED_STATUS);
		}

	}

	public String getStatus() {
		return status;

	}

	public void setStatus(String status) {
		this.status = status;

	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
