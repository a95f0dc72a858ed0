package com.calvetro.users;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import com.calvetro.commons.model.HostInfo;
import com.calvetro.commons.model.ServiceStatus;
import com.calvetro.commons.model.UserLoginInfo;
import com.calvetro.commons.model.UserNotifyListener;
import com.calvetro.stubs.GproWebServerStub;
import com.calvetro.users.UserManager.RemotePathManager;
import com.calvetro.utils.Constants;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The user session against the web server stand-in, and the service checks.
 */
class UserManagerTest {

	static final String HASH = "5E884898DA28047151D0E56F8DC6292773603D0D6AABBDD62A11EF721D1542D8";
	static GproWebServerStub web;

	@TempDir
	Path home;
	MapUserManager manager = new MapUserManager();
	List<String> events = new CopyOnWriteArrayList<>();
	CountDownLatch changed = new CountDownLatch(1);
	UserNotifyListener listener = new UserNotifyListener() {
		@Override
		public void userChanging() {
			events.add("changing");
		}

		@Override
		public void userChanged() {
			events.add("changed");
			changed.countDown();
		}
	};

	@BeforeAll
	static void startWebServer() throws Exception {
		web = new GproWebServerStub(0, "stubs/gpro-web.properties");
	}

	@AfterAll
	static void stopWebServer() {
		web.stop();
	}

	@BeforeEach
	void pointUserHome() {
		System.setProperty("user.home", home.toString());
	}

	UserLoginInfo login(String user) {
		return new UserLoginInfo(user, "password", user + "@example.org",
				new HostInfo("Lab server", "127.0.0.1", 22, 21, web.getPort(), "ftp"));
	}

	@Test
	void setLoginStoresTheSessionAndItsFolders() throws Exception {
		manager.addUserNotiferList(listener);
		UserLoginInfo alice = login("alice");

		assertTrue(manager.setLogin(alice));

		assertTrue(changed.await(10, SECONDS));
		assertEquals(List.of("changing", "changed"), events);
		assertSame(alice, manager.getUserLoginInfo());
		assertEquals(Map.of("ssh_host", "127.0.0.1", "ssh_port", "22", "http_port", "" + web.getPort(), "ftp_port", "21",
				"ftp_scheme", "ftp", "ssh_user", "alice", "ssh_password", "password", "email", "alice@example.org"),
				manager.settings);
		File module = home.resolve("GPRO/alice/127.0.0.1/GPRO").toFile();
		assertEquals(module, manager.getLocalPathManager().getModuleFolder());
		for (String folder : List.of("logs", "tracks", "reports")) {
			assertTrue(new File(module, folder).isDirectory(), folder);
		}
		RemotePathManager remote = manager.getHostPathManager();
		assertEquals("/home/alice", remote.getUserHomePath());
		assertEquals("/.gpro/GPRO/track/", remote.getRemoteAppTrackFolder());
		assertEquals(1, manager.postLogins);
	}

	@Test
	void databaseSettingsDriveTheBinPaths() throws Exception {
		UserManager.fetchDatabaseSettings(manager, "127.0.0.1:" + web.getPort(), "alice", HASH);

		assertEquals("db.example.local:3306", manager.get("DB_HOST", null));
		assertEquals("", manager.get("DB_COG", null));
		assertEquals("8", manager.get("MAX_PROCESSES", null));
		assertEquals("NO", manager.get("PBS", null));
		assertEquals("/srv/gpro/bin/", manager.getBinPath());
		manager.setLogin(login("alice"));
		assertEquals("/srv/gpro/bin/blastall", Constants.PIPELINE_BLASTALL_EXE);
		assertEquals("php /srv/gpro/bin/merge_csv.php", Constants.PIPELINE_MERGE_CSV_EXE);
	}

	@Test
	void loginErrorPaths() throws Exception {
		manager.checksPass = false;
		assertFalse(manager.setLogin(login("alice")));
		assertFalse(manager.isLogin());
		assertTrue(manager.settings.isEmpty());

		manager.checksPass = true;
		manager.addUserNotiferList(listener);
		listener.remove();
		assertTrue(manager.setLogin(login("alice")));
		assertTrue(manager.testConnection());
		assertTrue(events.isEmpty());
		// the same login again changes nothing
		assertTrue(manager.setLogin(login("alice")));
		assertEquals(1, manager.postLogins);

		assertThrows(InvalidLoginInfoException.class, () -> manager.setLogin(null));
		assertThrows(InvalidLoginInfoException.class, manager::getUserLoginInfo);
		assertFalse(manager.testConnection());

		MapUserManager wrongHash = new MapUserManager();
		UserManager.fetchDatabaseSettings(wrongHash, "127.0.0.1:" + web.getPort(), "alice", "00");
		assertNull(wrongHash.get("DB_HOST", null));
		assertEquals(Constants.PIPELINE_BASE_PATH, wrongHash.getBinPath());
	}

	@Test
	void remotePathsOnChrootedAndOpenHosts() throws Exception {
		manager.setLogin(login("alice"));
		RemotePathManager remote = manager.getHostPathManager();
		assertEquals("/data/x.fa", remote.sanitizeFTPFilePath("/home/alice/data/x.fa"));
		assertEquals("/data/x.fa", remote.sanitizeFTPFilePath("/data/x.fa"));
		assertEquals("$HOME/data", remote.sanitizeFilePathWithTelda("/data"));
		assertEquals("$HOME/data", remote.sanitizeFilePathWithTelda("data"));
		assertEquals("$HOME", remote.sanitizeFilePathWithTelda(""));
		assertEquals("/home/alice/x", remote.sanitizeFilePathWithTelda("/home/alice/x"));

		MapUserManager open = new MapUserManager();
		open.chrooted = false;
		open.setLogin(login("alice"));
		assertEquals("/home/alice/.gpro/GPRO/logs/", open.getHostPathManager().getRemoteAppLogFolder());
		assertEquals("data", open.getHostPathManager().sanitizeFilePathWithTelda("data"));
	}

	@Test
	void serviceStatusOutcomes() {
		Boolean[] result = { true };
		ServiceStatus status = new ServiceStatus("web") {
			@Override
			public boolean runCheck() {
				return result[0];
			}
		};
		status.updateStatus();
		assertEquals(ServiceStatus.OK_STATUS, status.getStatus());
		result[0] = false;
		status.updateStatus();
		assertEquals(ServiceStatus.FAILED_STATUS, status.getStatus());
		status.setStatus(ServiceStatus.OK_STATUS);
		result[0] = null;
		status.updateStatus();
		assertEquals(ServiceStatus.FAILED_STATUS, status.getStatus());
	}

}
