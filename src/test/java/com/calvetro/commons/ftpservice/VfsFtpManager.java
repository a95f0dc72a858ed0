package com.calvetro.commons.ftpservice;

import com.calvetro.commons.model.ILocalFile;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.impl.DefaultFileSystemManager;
import org.apache.commons.vfs2.provider.ftp.FtpFileProvider;
import org.apache.commons.vfs2.provider.ftp.FtpFileSystemConfigBuilder;
import org.apache.commons.vfs2.provider.local.DefaultLocalFileProvider;

/**
 * The larger program's IFTPManager, as the tests play it: commons-vfs2 over an FTP server's root
 * (remote paths) and the local disk. Only the members the jobs call answer; its files are
 * IRemoteFile and ILocalFile whose getFileObject is the VFS FileObject.
 */
public class VfsFtpManager implements InvocationHandler {

	private final DefaultFileSystemManager vfs = new DefaultFileSystemManager();
	private final FileSystemOptions options = new FileSystemOptions();
	private final String root;

	private VfsFtpManager(String root) throws Exception {
		this.root = root;
		vfs.addProvider("ftp", new FtpFileProvider());
		vfs.addProvider("file", new DefaultLocalFileProvider());
		vfs.init();
		FtpFileSystemConfigBuilder.getInstance().setPassiveMode(options, true);
	}

	public static IFTPManager create(String root) throws Exception {
		return (IFTPManager) Proxy.newProxyInstance(IFTPManager.class.getClassLoader(), new Class<?>[] { IFTPManager.class },
				new VfsFtpManager(root));
	}

	private FileObject remote(Object path) throws Exception {
		return vfs.resolveFile(root + path, options);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
		case "isConnected":
			return true;
		case "resolveRemoteFile":
			return file(remote(args[0]));
		case "resolveLocalFile":
			return file(vfs.resolveFile(new File((String) args[0]).toURI().toString()));
		case "listFiles":
			return Arrays.stream(remote(args[0]).getChildren()).map(VfsFtpManager::file).toArray(IRemoteFile[]::new);
		case "createFolder":
			remote(args[0]).createFolder();
			return true;
		default:
			throw new UnsupportedOperationException(method.getName());
		}
	}

	private static IRemoteFile file(FileObject file) {
		return (IRemoteFile) Proxy.newProxyInstance(IFTPManager.class.getClassLoader(),
				new Class<?>[] { IRemoteFile.class, ILocalFile.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getFileObject":
						return file;
					case "getName":
						return file.getName().getBaseName();
					case "getPath":
						return file.getName().getPath();
					case "isFile":
						return file.isFile();
					case "isFolder":
						return file.isFolder();
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

}
