package com.calvetro.commons;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Equinox started in the test's JVM, as the larger program's host: the bundles the build gathered
 * in target/bundles, this bundle (target/classes), the test product (a copy of
 * src/test/resources/product) and the tests as a bundle of their own (target/test-classes), whose
 * methods run inside the framework through {@link #run}.
 */
public class EmbeddedEquinox {

	private static final String PRODUCT = "com.calvetro.testproduct.product";

	private static final List<String> STARTED = List.of("org.apache.felix.scr", "org.apache.aries.spifly.dynamic.bundle",
			"slf4j.simple", "com.calvetro.commons");

	private final Framework framework;
	public final Bundle commons;
	public final Path productDir;
	private final Bundle tests;

	public EmbeddedEquinox(Path dir) throws Exception {
		Map<String, String> properties = new HashMap<>();
		properties.put(Constants.FRAMEWORK_STORAGE, dir.resolve("storage").toString());
		// Bundle state cached in this folder by an earlier framework is dropped on first init.
		properties.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		properties.put("osgi.instance.area", dir.resolve("instance").toUri().toString());
		properties.put("osgi.user.area", dir.resolve("user").toUri().toString());
		properties.put("eclipse.product", PRODUCT);
		// the tests' assertions come from the test's class path
		properties.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA,
				"org.junit.jupiter.api;version=5.14.5,org.opentest4j;version=1.3.0");
		// The first FrameworkFactory on the class path; none gives NoSuchElementException.
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(properties);
		framework.start();
		BundleContext context = framework.getBundleContext();
		// The folder must exist, since listFiles gives null otherwise.
		for (File jar : new File(System.getProperty("bundles.dir", "target/bundles")).listFiles()) {
			String name = symbolicName(jar);
			// A jar without a symbolic name is not a bundle. The framework's own jar is skipped,
			// as it already runs as the system bundle.
			if (name != null && !name.startsWith("org.eclipse.osgi;")) {
				// "reference:" installs in place, so the bundle reads the file where it lies.
				context.installBundle("reference:" + jar.toURI());
			}
		}
		productDir = dir.resolve("product");
		// Tests rewrite product files, so it is a copy; installed by reference, their edits are
		// seen at once.
		copy(Path.of("src/test/resources/product"), productDir);
		context.installBundle("reference:" + productDir.toUri());
		commons = context.installBundle("reference:" + new File("target/classes").toURI());
		tests = context.installBundle("reference:" + new File("target/test-classes").toURI());
		// Started in the order of STARTED, before the others.
		for (String name : STARTED) {
			for (Bundle bundle : context.getBundles()) {
				if (name.equals(bundle.getSymbolicName())) {
					bundle.start();
				}
			}
		}
		// as the program's configuration does: the others start when first used
		for (Bundle bundle : context.getBundles()) {
			// A fragment cannot be started. With START_ACTIVATION_POLICY a lazy bundle activates
			// on its first class load.
			if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
				bundle.start(Bundle.START_ACTIVATION_POLICY);
			}
		}
	}

	private static String symbolicName(File jar) throws IOException {
		try (JarFile file = new JarFile(jar)) {
			return file.getManifest().getMainAttributes().getValue(Constants.BUNDLE_SYMBOLICNAME);
		}
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				// walk gives the root first, so each folder is created before its content.
				// Files.copy does not replace, so the target must not exist yet.
				Files.copy(file, to.resolve(from.relativize(file).toString()));
			}
		}
	}

	/**
	 * Runs the named method of a new instance of the test class as the tests' bundle loads it, so
	 * that it sees this bundle's classes; the arguments may only be of the JDK's types.
	 */
	public Object run(Class<?> testClass, String method, Object... args) throws Throwable {
		// The tests' bundle loads its own copy of the class, which sees this bundle's classes; the
		// JUnit-loaded one does not.
		Class<?> inside = tests.loadClass(testClass.getName());
		for (Method m : inside.getDeclaredMethods()) {
			// The first method with that name runs; overloads are not told apart.
			if (m.getName().equals(method)) {
				m.setAccessible(true);
				var constructor = inside.getDeclaredConstructor();
				constructor.setAccessible(true);
				try {
					return m.invoke(constructor.newInstance(), args);
				} catch (InvocationTargetException e) {
					// Unwrapped so the test's own assertion error is reported.
					throw e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(method);
	}

	public void stop() throws Exception {
		framework.stop();
		// Waits up to 10 seconds.
		framework.waitForStop(10000);
	}

}
