/*
 * Checks what ZenwegoApplication sets up when Robolectric creates it from the manifest: the system
 * properties, a V8 runtime with the c2dm bootstrap class as an external module, and the c2dm
 * module info. It also checks that the launcher activity reaches resumed on that application, the
 * app info, and how class and id styles merge.
 */
package com.qualator.zenwego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import com.bralanex.c2dm.C2dmBootstrap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiProperties;
import org.appcelerator.titanium.TiStylesheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, launcher activity, app info and styles, as Robolectric starts the app from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenwegoApplicationTest
{
	/**
	 * The cast holds only while the manifest names ZenwegoApplication as the application class.
	 */
	private final ZenwegoApplication app = (ZenwegoApplication) RuntimeEnvironment.getApplication();

	@Test
	public void startWritesSystemPropertiesAndRegistersTheModuleOnV8()
	{
		TiProperties properties = app.getSystemProperties();
		// The default true makes the test pass only when start wrote false explicitly; likewise a
		// null default fails the string checks when a key was never written.
		assertFalse(properties.getBool("ti.android.fastdev", true));
		assertEquals("v8", properties.getString("ti.android.runtime", null));
		assertEquals("production", properties.getString("ti.deploytype", null));

		// Throws ClassCastException if start installed any runtime other than V8Runtime.
		V8Runtime runtime = (V8Runtime) KrollRuntime.getInstance();
		assertSame(C2dmBootstrap.class, runtime.getExternalModules().get("com.bralanex.c2dm"));
		assertEquals("c2dm", KrollModule.getCustomModuleInfo("com.bralanex.c2dm").name);
	}

	@Test
	public void launcherActivityStartsOnTheApp()
	{
		// setup() takes the activity through create, start and resume, so isResumed confirms that
		// none of those steps failed.
		ZenwegoActivity activity = Robolectric.buildActivity(ZenwegoActivity.class).setup().get();
		assertSame(app, activity.getApplication());
		assertTrue(activity.isResumed());
	}

	@Test
	public void appHoldsZenwegoAppInfo()
	{
		ITiAppInfo info = app.getAppInfo();
		assertEquals("com.qualator.zenwego", info.getId());
		assertEquals("Zenwego", info.getName());
		assertEquals("1.2", info.getVersion());
		assertTrue(info.isNavBarHidden() && !info.isFullscreen());
	}

	@Test
	public void stylesKeepTheirOwnDicts()
	{
		// Both ids are asked for with no classes, so each result is just that id's own dict.
		// Different colors with the same font weight show that the two entries are separate dicts.
		TiStylesheet stylesheet = app.getStylesheet();
		KrollDict paris = stylesheet.getStylesheet("paris", List.of(), "app");
		KrollDict mylabel = stylesheet.getStylesheet("mylabel", List.of(), "app");
		assertEquals("red", paris.get("color"));
		assertEquals("blue", mylabel.get("color"));
		assertEquals("bold", ((KrollDict) paris.get("font")).get("fontWeight"));
		assertEquals("bold", ((KrollDict) mylabel.get("font")).get("fontWeight"));
		// With a null id only class styles merge. With an id, its style's keys overwrite the class
		// style's keys, and the merged result must hold layout.
		assertEquals("#DDDDDD", stylesheet.getStylesheet(null, List.of("tripBadge"), "app").get("backgroundColor"));
		assertEquals("vertical", stylesheet.getStylesheet("zenwegoWindow", List.of("tripBadge"), "app").get("layout"));
	}
}
