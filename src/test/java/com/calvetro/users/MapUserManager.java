package com.calvetro.users;

import com.calvetro.commons.model.ServiceStatus;
import com.calvetro.commons.model.UserLoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The larger program's UserManager, as the tests play it: settings in a map, service checks that
 * pass or fail as set, a host that is chrooted or not.
 */
public class MapUserManager extends UserManager {

	public final Map<String, String> settings = new HashMap<>();
	public boolean checksPass = true;
	public boolean chrooted = true;
	public int postLogins;

	@Override
	public String get(String key, String defaultValue) {
		return settings.getOrDefault(key, defaultValue);
	}

	@Override
	public void put(String key, String value) {
		settings.put(key, value);
	}

	@Override
	public void savePreferences() {
	}

	@Override
	public List<ServiceStatus> getCheckStatus(UserLoginInfo userLogin) {
		List<ServiceStatus> checks = new ArrayList<>();
		checks.add(new ServiceStatus("web") {
			@Override
			public boolean runCheck() {
				return checksPass;
			}
		});
		return checks;
	}

	@Override
	protected void chechIfRooted() {
		ischRooted = chrooted;
	}

	@Override
	protected void postLoginHandle() {
		postLogins++;
	}

}
