// Stand-in for Titanium's TiApplication: holds the app info, stylesheet and system properties.
package org.appcelerator.titanium;

import org.appcelerator.kroll.common.Log;

import android.app.Application;

public abstract class TiApplication extends Application
{
	private static final String TAG = "TiApplication";

	private static TiApplication instance;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	private TiProperties systemProperties;

	public static TiApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}

	public TiProperties getSystemProperties()
	{
		if (systemProperties == null) {
			systemProperties = new TiProperties(this, "titanium");
		}
		return systemProperties;
	}

	public void postAppInfo()
	{
		Log.d(TAG, "App info: " + appInfo.getId() + " " + appInfo.getVersion());
	}

	public void postOnCreate()
	{
		Log.d(TAG, "Application created");
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}

	public TiStylesheet getStylesheet()
	{
		return stylesheet;
	}

	public abstract void verifyCustomModules(TiRootActivity rootActivity);
}
