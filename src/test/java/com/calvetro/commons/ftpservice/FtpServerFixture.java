package com.calvetro.commons.ftpservice;

import java.nio.file.Path;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * A real FTP server (Apache FtpServer) on 127.0.0.1 and a free port, whose one user's home is the
 * given folder.
 */
public class FtpServerFixture {

	private final FtpServer server;
	public final String root;

	public FtpServerFixture(Path home) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(0);
		Listener listener = listenerFactory.createListener();
		factory.addListener("default", listener);
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		user.setAuthorities(List.of(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
		root = "ftp://tester:secret@127.0.0.1:" + listener.getPort();
	}

	public void stop() {
		server.stop();
	}

}
