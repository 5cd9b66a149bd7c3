package com.bralanex.c2dm;

import org.appcelerator.kroll.KrollDict;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Takes the push service's answers to REGISTER and UNREGISTER, and its messages, to the module.
 */
public class C2dmBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		C2dmModule module = C2dmModule.getInstance();
		if (module == null) {
			// No script has loaded the module, so nothing waits for the answer.
			return;
		}
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			if (intent.getStringExtra("error") != null) {
				module.onError(intent.getStringExtra("error"));
			} else if (intent.getStringExtra("unregistered") != null) {
				module.onUnregistered();
			} else if (intent.getStringExtra("registration_id") != null) {
				module.onRegistered(intent.getStringExtra("registration_id"));
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			KrollDict data = new KrollDict();
			Bundle extras = intent.getExtras();
			for (String key : extras.keySet()) {
				data.put(key, extras.get(key));
			}
			module.onMessage(data);
		}
	}
}
