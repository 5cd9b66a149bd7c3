/*
 * Starts the app under Robolectric and prints what it set up, and provides the scope, module
 * lookup and answer helpers that C2dmModuleTest uses. start() launches the launcher activity and
 * prints the app info, system properties, runtime, module info and some styles. It then evaluates
 * a script file in a new scope and lets PushService answer. If registration produced an id, it
 * sends one message parsed from a system property and answers again. newScope needs an entered
 * Context, and answer only has work once script has started service intents.
 */
package com.qualator.zenwego;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.List;

import com.bralanex.c2dm.C2dmModule;
import com.bralanex.c2dm.C2dmModulePrototype;
import com.google.android.c2dm.PushService;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;

/**
 * The app's start: Robolectric creates the application from the manifest, this launches the
 * launcher activity, prints what the app set up, then runs a script against the c2dm module
 * (-Dscript=FILE) and sends it one message (-Dmessage=key=value&...).
 */
@RunWith(RobolectricTestRunner.class)
public class ZenwegoStart
{
	@Test
	public void start() throws Exception
	{
		TiApplication app = (TiApplication) RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(ZenwegoActivity.class).setup();
		System.out.println("application: " + app.getClass().getName() + ", launcher activity started");

		ITiAppInfo info = app.getAppInfo();
		System.out.println("app info: id=" + info.getId() + " name=" + info.getName() + " version=" + info.getVersion()
				+ " publisher=" + info.getPublisher() + " url=" + info.getUrl() + " copyright=" + info.getCopyright()
				+ " icon=" + info.getIcon() + " analytics=" + info.isAnalyticsEnabled() + " guid=" + info.getGUID()
				+ " fullscreen=" + info.isFullscreen() + " navBarHidden=" + info.isNavBarHidden());
		System.out.println("  description: " + info.getDescription());

		TiProperties properties = app.getSystemProperties();
		System.out.println("system properties: ti.android.fastdev=" + properties.getBool("ti.android.fastdev", true)
				+ " ti.android.runtime=" + properties.getString("ti.android.runtime", null)
				+ " ti.deploytype=" + properties.getString("ti.deploytype", null));

		KrollRuntime runtime = KrollRuntime.getInstance();
		System.out.println("runtime: " + runtime.getClass().getSimpleName() + ", external modules "
				+ ((V8Runtime) runtime).getExternalModules());
		KrollModuleInfo module = KrollModule.getCustomModuleInfo("com.bralanex.c2dm");
		System.out.println("custom module: " + module.name + " " + module.id + " " + module.version + " " + module.guid);

		for (String id : new String[] { "zenwegoWindow", "paris", "mylabel" }) {
			System.out.println("style #" + id + ": " + app.getStylesheet().getStylesheet(id, List.of(), "app"));
		}
		System.out.println("style .tripBadge: " + app.getStylesheet().getStylesheet(null, List.of("tripBadge"), "app"));

		PushService service = new PushService(app);
		Context cx = Context.enter();
		try {
			Scriptable scope = newScope(cx);
			// The default path is relative to the working directory, so the run must start from
			// the project root.
			String script = System.getProperty("script", "src/test/java/com/qualator/zenwego/start.js");
			System.out.println("running " + script + ":");
			try (Reader reader = new FileReader(script)) {
				cx.evaluateReader(scope, reader, script, 1, null);
			}
			// Registration answers arrive only here, so the script itself never sees its id during
			// evaluation.
			answer(service);

			String registrationId = c2dm(scope).getRegistrationId();
			// No id means the script did not register or the service answered with an error; send
			// would otherwise throw for an unknown id.
			if (registrationId == null) {
				System.out.println("no registration id: no message sent");
				return;
			}
			HashMap<String, String> message = new HashMap<String, String>();
			// Pairs split on '&' and then on the first '=' only. For example, "text=hi&q=a=b&flag"
			// gives text=hi, q=a=b and flag with an empty value.
			for (String pair : System.getProperty("message", "text=hello").split("&")) {
				String[] keyValue = pair.split("=", 2);
				message.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
			System.out.println("sending " + message + " to " + registrationId);
			service.send(registrationId, message);
			answer(service);
			System.out.println("registration id at the end: " + c2dm(scope).getRegistrationId());
		} finally {
			Context.exit();
		}
	}

	/**
	 * A scope with print() and the module's script object as c2dm, made as the Rhino runtime makes it:
	 * through the module prototype's constructor.
	 */
	public static Scriptable newScope(Context cx)
	{
		// Level -1 makes Rhino interpret scripts rather than compile them to Java classes.
		cx.setOptimizationLevel(-1);
		ScriptableObject scope = cx.initStandardObjects();
		// Rhino finds the static print method below by name; its signature is the one Rhino
		// expects for varargs functions. DONTENUM keeps print out of for-in loops over the scope.
		scope.defineFunctionProperties(new String[] { "print" }, ZenwegoStart.class, ScriptableObject.DONTENUM);
		// Module objects inherit Object's members, as in the runtime.
		((ScriptableObject) KrollModulePrototype.getProxyPrototype()).setPrototype(ScriptableObject.getObjectPrototype(scope));
		C2dmModulePrototype.dispose();
		C2dmModulePrototype prototype = new C2dmModulePrototype();
		prototype.setParentScope(scope);
		// The module object comes from the prototype's own constructor function, as in the
		// runtime. This creates the Java C2dmModule, which becomes the instance the broadcast
		// receiver looks up.
		Function constructor = (Function) prototype.get("constructor", prototype);
		ScriptableObject.putProperty(scope, "c2dm", constructor.call(cx, scope, prototype, new Object[0]));
		return scope;
	}

	public static C2dmModule c2dm(Scriptable scope)
	{
		// Throws ClassCastException if script has replaced c2dm with something that is not a
		// module proxy.
		return (C2dmModule) ((Proxy) scope.get("c2dm", scope)).getProxy();
	}

	/**
	 * Lets the push service answer every request the app started, and delivers its broadcasts.
	 */
	public static void answer(PushService service)
	{
		// Each handled request sends a broadcast, and idling the main looper delivers it to the
		// receiver. A script callback run there can start further requests, so the loop repeats
		// until no started service is left waiting.
		Intent request;
		do {
			while ((request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				service.handle(request);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
	}

	public static void print(Context cx, Scriptable thisObj, Object[] args, Function funObj)
	{
		// Arguments are converted with Context.toString and joined by single spaces, so print('a',
		// 1) shows "  script: a 1".
		StringBuilder line = new StringBuilder();
		for (Object arg : args) {
			line.append(line.length() > 0 ? " " : "").append(Context.toString(arg));
		}
		System.out.println("  script: " + line);
	}
}
