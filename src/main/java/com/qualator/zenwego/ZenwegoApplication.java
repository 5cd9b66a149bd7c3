/*
 * Sets up the Titanium application at process start. After the base class runs, it installs the
 * app metadata, builds a V8 runtime with the c2dm module registered, initializes the Kroll runtime
 * with it, and attaches the stylesheet. Then it records descriptive information for the c2dm
 * module.
 */
package com.qualator.zenwego;

import com.bralanex.c2dm.C2dmBootstrap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

public final class ZenwegoApplication extends TiApplication {

	private static final String TAG = "ZenwegoApplication";

	@Override
	public void onCreate() {
		super.onCreate();

		// put module init code that needs to run when the application is created
		appInfo = new ZenwegoAppInfo(this);
		postAppInfo();

		V8Runtime v8Runtime = new V8Runtime();
		// The module is added to the runtime before KrollRuntime.init receives it.
		v8Runtime.addExternalModule("com.bralanex.c2dm", C2dmBootstrap.class);
		KrollRuntime.init(this, v8Runtime);
		stylesheet = new ApplicationStylesheet();

		postOnCreate();
		KrollModuleInfo myModuleInfo = new KrollModuleInfo("c2dm","com.bralanex.c2dm","bc223a51-1bf1-4014-bc0c-483a783b1c7e","0.1","My module","Your Name","Specify your license","Copyright (c) 2011 by Your Company");
		KrollModule.addCustomModuleInfo(myModuleInfo);

	}

	@Override
	public void verifyCustomModules(TiRootActivity rootActivity) {
	}
}
