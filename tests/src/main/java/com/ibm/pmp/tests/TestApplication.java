/*
 * Starts the host's workbench and, once startup is done, runs every top-level *Test class found in
 * this bundle with the JUnit Jupiter engine on the UI thread. Discovery scans the bundle for class
 * files and turns their paths into class names. A listener counts results into the two fields,
 * which are shared by the listener and by start. After the run the totals are printed and the
 * workbench is closed, which returns control to start. The exit code is then taken from the
 * failure count.
 */
package com.ibm.pmp.tests;

import static org.junit.platform.engine.discovery.ClassNameFilter.includeClassNamePatterns;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.engine.JupiterTestEngine;
import org.junit.platform.engine.DiscoverySelector;
import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.launcher.Launcher;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.core.LauncherConfig;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;
import org.junit.platform.launcher.core.LauncherFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import com.ibm.pmp.tests.tools.Host;

import stubs.host.HostAdvisor;

/**
 * Runs this bundle's *Test classes with JUnit 5 on the UI thread of the host's workbench, as the
 * program runs, then prints "N passed, N failed". -Dpmp.tests=REGEX picks classes by name.
 */
public class TestApplication implements IApplication {

	/**
	 * Counts only leaf tests that finished SUCCESSFUL. Containers never add to it.
	 */
	private int passed;

	/**
	 * Counts failed or aborted tests, failed containers (for example a class that cannot be set
	 * up) and a throwable escaping runTests. Any count above zero makes the exit code 1.
	 */
	private int failed;

	public Object start(IApplicationContext context) throws Exception {
		Display display = PlatformUI.createDisplay();
		PlatformUI.createAndRunWorkbench(display, new HostAdvisor() {
			public void postStartup() {
				Host.answerDialogs();
				// asyncExec defers the run until the event loop is running, after postStartup
				// returns. The tests then run on the display's thread, which SWT widgets such as
				// the tests' Shells require.
				display.asyncExec(() -> {
					try {
						runTests();
					} catch (Throwable t) {
						// A failure outside the listener, such as a class that fails to load,
						// counts as one failure, so the run still exits with 1.
						t.printStackTrace();
						failed++;
					}
					System.out.println(passed + " passed, " + failed + " failed");
					// Closing the workbench makes createAndRunWorkbench return, so start goes on
					// to dispose the display.
					PlatformUI.getWorkbench().close();
				});
			}
		});
		display.dispose();
		return failed == 0 ? EXIT_OK : Integer.valueOf(1);
	}

	private void runTests() throws Exception {
		Bundle bundle = FrameworkUtil.getBundle(getClass());
		List<DiscoverySelector> selectors = new ArrayList<DiscoverySelector>();
		// The third argument true searches subfolders too. findEntries gives null when nothing
		// matches, hence the null check below.
		Enumeration<URL> entries = bundle.findEntries("/", "*Test.class", true);
		while (entries != null && entries.hasMoreElements()) {
			String path = entries.nextElement().getPath();
			// Drops the leading slash and the suffix, for example
			// "/com/ibm/pmp/tests/common/ProfileTest.class" becomes
			// "com.ibm.pmp.tests.common.ProfileTest". This needs the package folders to start at
			// the bundle root.
			String name = path.substring(1, path.length() - ".class".length()).replace('/', '.');
			// A '$' marks a nested or anonymous class, so only top-level classes become selectors.
			if (name.indexOf('$') < 0) {
				selectors.add(selectClass(bundle.loadClass(name)));
			}
		}
		// With every auto-registration off, only the Jupiter engine added here and the listener
		// passed below take part in the run.
		LauncherConfig config = LauncherConfig.builder().enableTestEngineAutoRegistration(false)
				.enableLauncherSessionListenerAutoRegistration(false)
				.enableLauncherDiscoveryListenerAutoRegistration(false)
				.enablePostDiscoveryFilterAutoRegistration(false)
				.enableTestExecutionListenerAutoRegistration(false).addTestEngines(new JupiterTestEngine()).build();
		Launcher launcher = LauncherFactory.create(config);
		// The class-name filter matches fully qualified names against the pmp.tests regex. The
		// default ".*" keeps every class, while for example ".*Widgets.*" keeps only WidgetsTest.
		launcher.execute(LauncherDiscoveryRequestBuilder.request().selectors(selectors)
				.filters(includeClassNamePatterns(System.getProperty("pmp.tests", ".*"))).build(),
				new TestExecutionListener() {
					public void executionFinished(TestIdentifier test, TestExecutionResult result) {
						// Engine and class containers also report here. Skipped tests arrive
						// through executionSkipped instead, so they are counted in neither field.
						if (!test.isTest()) {
							if (result.getStatus() != TestExecutionResult.Status.SUCCESSFUL) {
								System.out.println("FAILED " + test.getDisplayName());
								result.getThrowable().ifPresent(Throwable::printStackTrace);
								failed++;
							}
							return;
						}
						// Any status but SUCCESSFUL, including ABORTED, counts as a failure.
						if (result.getStatus() == TestExecutionResult.Status.SUCCESSFUL) {
							passed++;
							System.out.println("passed " + test.getUniqueId());
						} else {
							failed++;
							System.out.println("FAILED " + test.getUniqueId());
							result.getThrowable().ifPresent(Throwable::printStackTrace);
						}
					}
				});
	}

	public void stop() {
	}
}
