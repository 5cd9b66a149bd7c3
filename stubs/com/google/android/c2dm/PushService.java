// Stand-in for the C2DM push service (the phone's service and the servers behind it), which cannot be had:
// it answers the app's REGISTER and UNREGISTER intents and delivers messages sent to registration ids.
package com.google.android.c2dm;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PushService
{
	private final Context context;
	// registration id -> package of the app that holds it
	private final HashMap<String, String> registrations = new HashMap<String, String>();

	public PushService(Context context)
	{
		this.context = context;
	}

	/**
	 * Answers a REGISTER or UNREGISTER intent with a REGISTRATION broadcast to the asking app.
	 */
	public void handle(Intent request)
	{
		String app = ((PendingIntent) request.getParcelableExtra("app")).getCreatorPackage();
		Intent answer = new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app).addCategory(app);
		if ("com.google.android.c2dm.intent.REGISTER".equals(request.getAction())) {
			String sender = request.getStringExtra("sender");
			if (sender == null || sender.isEmpty()) {
				answer.putExtra("error", "INVALID_SENDER");
			} else {
				String id = UUID.randomUUID().toString();
				registrations.put(id, app);
				answer.putExtra("registration_id", id);
			}
		} else if ("com.google.android.c2dm.intent.UNREGISTER".equals(request.getAction())) {
			registrations.values().removeIf(app::equals);
			answer.putExtra("unregistered", app);
		} else {
			throw new IllegalArgumentException("Not a C2DM request: " + request.getAction());
		}
		context.sendBroadcast(answer);
	}

	/**
	 * Delivers data as a RECEIVE broadcast to the app that holds the registration id.
	 */
	public void send(String registrationId, Map<String, String> data)
	{
		String app = registrations.get(registrationId);
		if (app == null) {
			throw new IllegalArgumentException("InvalidRegistration: " + registrationId);
		}
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app).addCategory(app);
		data.forEach(message::putExtra);
		context.sendBroadcast(message, app + ".permission.C2D_MESSAGE");
	}
}
