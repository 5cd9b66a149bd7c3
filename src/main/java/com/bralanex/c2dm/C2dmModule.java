/*
 * Connects script to the C2DM push service. registerC2dm keeps the script's callbacks and starts a
 * REGISTER service intent, and unregister starts an UNREGISTER one. The push service answers by
 * broadcast: C2dmBroadcastReceiver finds this object through getInstance and calls the
 * package-private on* methods. Those methods keep registrationId in step with the answers and call
 * the matching callback. The static instance always points at the most recently constructed
 * module, so answers go to that module.
 */
package com.bralanex.c2dm;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

import android.app.PendingIntent;
import android.content.Intent;

public class C2dmModule extends KrollModule
{
	// Android makes a new receiver for each broadcast; it finds the module here.
	private static C2dmModule instance;

	private KrollFunction successCallback;
	private KrollFunction errorCallback;
	private KrollFunction messageCallback;
	private String registrationId;

	public C2dmModule()
	{
		super();
		instance = this;
	}

	static C2dmModule getInstance()
	{
		return instance;
	}

	/**
	 * params should hold success, error and callback. A missing key leaves that callback null, and
	 * call() then skips it. Any other value type fails the cast with ClassCastException. Each call
	 * replaces all three callbacks, even ones the new params leave out.
	 */
	public void registerC2dm(String senderId, HashMap params)
	{
		successCallback = (KrollFunction) params.get("success");
		errorCallback = (KrollFunction) params.get("error");
		messageCallback = (KrollFunction) params.get("callback");

		Intent intent = serviceIntent("com.google.android.c2dm.intent.REGISTER");
		intent.putExtra("sender", senderId);
		TiApplication.getInstance().startService(intent);
	}

	public void unregister()
	{
		TiApplication.getInstance().startService(serviceIntent("com.google.android.c2dm.intent.UNREGISTER"));
	}

	public String getRegistrationId()
	{
		return registrationId;
	}

	// The "app" extra tells the push service which application asks, and where to answer.
	private Intent serviceIntent(String action)
	{
		TiApplication app = TiApplication.getInstance();
		Intent intent = new Intent(action).setPackage("com.google.android.gsf");
		// The PendingIntent only carries this app's identity to the push service. FLAG_IMMUTABLE
		// keeps that identity from being changed by whoever receives it.
		intent.putExtra("app", PendingIntent.getBroadcast(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		return intent;
	}

	void onRegistered(String id)
	{
		registrationId = id;
		KrollDict data = new KrollDict();
		data.put("registrationId", id);
		call(successCallback, data);
	}

	/**
	 * The stored registrationId is left as it was, so an error after a successful registration
	 * keeps the earlier id.
	 */
	void onError(String error)
	{
		KrollDict data = new KrollDict();
		data.put("error", error);
		call(errorCallback, data);
	}

	/**
	 * No script callback fires here; only the stored id is cleared, so getRegistrationId gives
	 * null until the next registration.
	 */
	void onUnregistered()
	{
		registrationId = null;
	}

	void onMessage(KrollDict data)
	{
		call(messageCallback, data);
	}

	private static void call(KrollFunction function, KrollDict data)
	{
		if (function != null) {
			function.call(data);
		}
	}
}
