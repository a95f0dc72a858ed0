/*
 * Starts one embedded Equinox per test class in a temporary folder and checks the bundle as the
 * running program would host it. Each *Inside method is called through EmbeddedEquinox.run, which
 * loads this class again through the tests' bundle. Code there therefore resolves e4, SWT and
 * bundle classes through the framework. Results cross back only as JDK types, such as List and
 * String. All tests share the framework and its copied product folder, so a test that edits
 * product files must restore them.
 */
package com.calvetro.commons;

import static org.junit.jupiter.api.Assertions.*;

import com.calvetro.commons.actions.PreferencesProxyAction;
import com.calvetro.commons.dialogs.PreferencesProxyDialog;
import com.calvetro.commons.internal.Services;
import com.calvetro.commons.model.DropEvents;
import com.calvetro.users.IUsersService;
import com.calvetro.users.MapUserManager;
import com.calvetro.users.UserManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

/**
 * The bundle in its host and what runs in it: app identity, shared images, e4 services and the
 * proxy settings action. Methods named *Inside run in the framework.
 */
class OsgiHostTest {

	/**
	 * Static because the framework is started once in startHost and shared by every test of the
	 * class; anything a test changes inside it is seen by the tests that run after it.
	 */
	static EmbeddedEquinox equinox;

	@BeforeAll
	static void startHost(@TempDir Path dir) throws Exception {
		// A @TempDir parameter on a static @BeforeAll method gives one folder for the whole class,
		// which holds the framework's storage, instance, user and product areas.
		equinox = new EmbeddedEquinox(dir);
	}

	@AfterAll
	static void stopHost() throws Exception {
		equinox.stop();
	}

	@Test
	void bundleIsActiveInEquinox() {
		// ACTIVE is expected because EmbeddedEquinox starts com.calvetro.commons eagerly instead
		// of waiting for a lazy activation.
		assertEquals(Bundle.ACTIVE, equinox.commons.getState());
		assertNotNull(equinox.commons.getEntry("icons/excel_icon.jpeg"));
	}

	@Test
	void appIdentityFromTheProduct() throws Throwable {
		assertEquals(List.of("Sequence Lab", "3.1.7", "https://updates.example/e4.17/Sequence Lab/repository"),
				equinox.run(getClass(), "identityInside"));
	}

	@Test
	void appIdentityFallbacks() throws Throwable {
		Path mappings = equinox.productDir.resolve("about.mappings");
		Path properties = equinox.productDir.resolve("plugin.properties");
		// The product bundle is installed by reference to productDir, so edits to these files take
		// effect inside the framework; the saved bytes are written back in finally so that later
		// tests see the original product.
		byte[] originalMappings = Files.readAllBytes(mappings);
		byte[] originalProperties = Files.readAllBytes(properties);
		try {
			// With mapping 0 set to the literal "$buildId$", the test expects getVersion to give
			// "latest" instead of that text.
			Files.writeString(mappings, "0=$buildId$\n");
			assertEquals("latest", ((List<?>) equinox.run(getClass(), "identityInside")).get(1));
			// Once plugin.properties holds only appVersion, the expected name becomes "Test
			// Product" and the version "2.0", and the update URI is expected to embed that name.
			Files.writeString(properties, "appVersion=2.0\n");
			assertEquals(List.of("Test Product", "2.0", "https://updates.example/e4.17/Test Product/repository"),
					equinox.run(getClass(), "identityInside"));
		} finally {
			Files.write(mappings, originalMappings);
			Files.write(properties, originalProperties);
		}
	}

	/**
	 * Returns a List of Strings, JDK types that mean the same on both sides of the class loader
	 * boundary, so the caller's List.of equality check works.
	 */
	List<String> identityInside() {
		GRPOApplication app = new GRPOApplication();
		return List.of(app.getAppName(), app.getVersion(), app.getUpdateURI());
	}

	@Test
	void sharedImagesComeFromTheBundle() throws Throwable {
		equinox.run(getClass(), "sharedImagesInside");
	}

	void sharedImagesInside() throws Exception {
		// SWT images need a Display on the current thread; getDefault creates one if none exists
		// yet.
		Display.getDefault();
		// Each public field is checked by its kind: an Image must be 16 pixels wide, an
		// ImageDescriptor field must not be null, and fields of any other type are skipped.
		for (Field field : SharedImages.class.getFields()) {
			Object value = field.get(null);
			if (value instanceof Image) {
				assertEquals(16, ((Image) value).getBounds().width, field.getName());
			} else if (field.getType() == ImageDescriptor.class) {
				assertNotNull(value, field.getName());
			}
		}
		try (InputStream in = SharedImages.getResource("icons/folder.png")) {
			assertNotNull(in);
		}
		assertNull(SharedImages.getResource("icons/none.png"));

		Bundle bundle = FrameworkUtil.getBundle(SharedImages.class);
		// Each GPROSharedImages field holds a String URI that begins with platformURI; with that
		// prefix cut off, the rest must name an entry present in this bundle.
		for (Field field : GPROSharedImages.class.getFields()) {
			String uri = (String) field.get(null);
			assertNotNull(bundle.getEntry(uri.substring(GPROSharedImages.platformURI.length())), field.getName());
		}
		assertEquals(GPROSharedImages.FOLDER_DESC, IGproApp.getIconURI("com.calvetro.commons", "icons/folder.png"));
		assertEquals("bundleclass://com.calvetro.commons/com.calvetro.commons.SharedImages",
				IGproApp.getClassURI("com.calvetro.commons", SharedImages.class));
	}

	@Test
	void e4ServicesJoinTheApplication() throws Throwable {
		equinox.run(getClass(), "e4ServicesInside");
	}

	/**
	 * Builds a proxy whose every method returns null; this suits methods that return objects or
	 * void, but a method with a primitive return type would throw when that null is unboxed.
	 */
	static <T> T nothing(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> null));
	}

	/**
	 * getDeclaredField looks only at the object's own class, so this reads private fields declared
	 * on that class and not those inherited from a superclass.
	 */
	static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	void e4ServicesInside() throws Exception {
		// The context and the application point at each other, and the application is also stored
		// in the context, the way the injected classes below find it.
		IEclipseContext context = EclipseContextFactory.create("application");
		MApplication application = MApplicationFactory.INSTANCE.createApplication();
		application.setContext(context);
		context.set(MApplication.class, application);
		IUsersService users = nothing(IUsersService.class);
		context.set(IUsersService.class, users);

		Services services = ContextInjectionFactory.make(Services.class, context);
		assertSame(services, context.get(Services.class));
		assertNotNull(ContextInjectionFactory.make(commonsAddon.class, context));

		// Made while the context has no GRPOApplication or UserManager: creation still succeeds
		// and both fields stay null; the second instance, made after both are set, must receive
		// exactly those objects.
		UserApplication bare = ContextInjectionFactory.make(UserApplication.class, context);
		assertNull(field(bare, "currentGPROApp"));
		assertNull(field(bare, "userManager"));
		GRPOApplication app = new GRPOApplication();
		UserManager manager = new MapUserManager();
		context.set(GRPOApplication.class, app);
		context.set(UserManager.class, manager);
		UserApplication full = ContextInjectionFactory.make(UserApplication.class, context);
		assertSame(app, field(full, "currentGPROApp"));
		assertSame(manager, field(full, "userManager"));

		BundleContext bundleContext = FrameworkUtil.getBundle(getClass()).getBundleContext();
		// Registering in the OSGi service registry, rather than setting in the test's context,
		// checks that ServiceHelper's context can see bundle services.
		bundleContext.registerService(IUsersService.class, users, null);
		assertSame(users, ServiceHelper.getEclipseContext().get(IUsersService.class));
		// Every method of this workbench proxy returns the application; a method whose return type
		// is not compatible would throw ClassCastException, which the call path in this test does
		// not hit.
		IWorkbench workbench = (IWorkbench) Proxy.newProxyInstance(IWorkbench.class.getClassLoader(),
				new Class<?>[] { IWorkbench.class }, (proxy, method, args) -> application);
		// Once a workbench is registered, ServiceHelper is expected to return the application's
		// own context, the one created at the start of this method.
		bundleContext.registerService(IWorkbench.class, workbench, null);
		assertSame(context, ServiceHelper.getEclipseContext());
	}

	@Test
	void proxyActionOpensTheDialog() throws Throwable {
		assertEquals("Proxy connection settings", equinox.run(getClass(), "proxyActionInside"));
	}

	String proxyActionInside() throws Exception {
		// The expected title shows that running the action opened a PreferencesProxyDialog.
		return DropEvents.dialogTitleOf(Display.getDefault(), PreferencesProxyDialog.class, () -> new PreferencesProxyAction().run());
	}

}
