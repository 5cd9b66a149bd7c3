/*
 * Exposes a C2dmModule proxy to Rhino JavaScript as a module prototype with two methods,
 * registerC2dm and unregister, and a registrationId property. Rhino turns a name into a small
 * integer id through findPrototypeId or findInstanceIdInfo. execIdCall and the instance-value
 * hooks then switch on that id and forward the call to the Java proxy. One shared prototype
 * instance, held in a static field, sits between each module object and the base Kroll module
 * prototype.
 */
package com.bralanex.c2dm;

import java.util.HashMap;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class C2dmModulePrototype extends KrollModulePrototype
{
	private static final String TAG = "C2dmModulePrototype";
	private static final String CLASS_TAG = "C2dmModule";
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Set by the first constructed instance of exactly this class and cleared by dispose, after
	 * which the next construction sets it again.
	 */
	private static C2dmModulePrototype c2dmModulePrototype;

	public static C2dmModulePrototype getProxyPrototype() { return c2dmModulePrototype; }
	public static void dispose() { c2dmModulePrototype = null; }

	public C2dmModulePrototype()
	{
		super();
		// The class check keeps subclasses from claiming the shared slot.
		if (c2dmModulePrototype == null && getClass().equals(C2dmModulePrototype.class)) {
			c2dmModulePrototype = this;
		}
		isModule = true;
	}

	@Override
	public Scriptable getPrototype()
	{
		// The shared instance chains up to the base Kroll module prototype, and every other
		// instance chains to the shared one, so lookups on module objects reach the ids defined
		// here.
		if (this == c2dmModulePrototype) {
			return KrollModulePrototype.getProxyPrototype();
		} else {
			return c2dmModulePrototype;
		}
	}

	@Override
	protected Class<? extends Proxy> getParent() { return KrollModulePrototype.class; }

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(C2dmModule.class, getRhinoObject(), args, creationUrl);
	}

	public void registerC2dm(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "registerC2dm()");
		}

		try {
			// thisObj must be a Rhino Proxy wrapping a C2dmModule; any other type throws
			// ClassCastException, which the catch turns into a script error.
			C2dmModule proxy = (C2dmModule) ((Proxy) thisObj).getProxy();

			// Arguments beyond the first two are ignored.
			if (args.length < 2) {
				throw new IllegalArgumentException("registerC2dm: Invalid number of arguments. Expected 2 but got "
						+ args.length);
			}

			String senderId = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			// args[1] must convert to a HashMap; otherwise the cast fails and surfaces as a script
			// exception.
			HashMap params = (HashMap) TypeConverter.jsObjectToJavaObject(args[1], thisObj);

			proxy.registerC2dm(senderId, params);

		} catch (Throwable t) {
			// Rethrows any failure, argument errors included, as a Rhino script runtime exception
			// that JavaScript callers can catch.
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public void unregister(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "unregister()");
		}

		try {
			C2dmModule proxy = (C2dmModule) ((Proxy) thisObj).getProxy();
			proxy.unregister();

		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public String getter_registrationId()
	{
		if (DBG) {
			Log.d(TAG, "get registrationId");
		}

		// Unlike the methods above, this reads the proxy bound to this prototype object itself
		// rather than one taken from a thisObj argument.
		C2dmModule proxy = (C2dmModule) getProxy();
		return proxy.getRegistrationId();
	}

	// *** START GLOBAL IDENTITY FUNCTIONS ***
	@Override
	protected int getMaxPrototypeId()
	{
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s)
	{
		int id = 0;
		String candidate = null;
		// The length alone picks a candidate, and the full comparison below confirms it:
		// "unregisters" has length 11, picks "constructor", fails equals and returns 0, which
		// means not found.
		int s_length = s.length();
		if (s_length == 10) {
			candidate = "unregister";
			id = Id_unregister;
		} else if (s_length == 11) {
			candidate = "constructor";
			id = Id_constructor;
		} else if (s_length == 12) {
			candidate = "registerC2dm";
			id = Id_registerC2dm;
		}

		// The reference check is a fast path for interned names, and equals covers the rest.
		if (candidate != null && candidate != s && !candidate.equals(s)) {
			id = 0;
		}
		return id;
	}

	@Override
	protected void initPrototypeId(int id)
	{
		String name;
		int arity;
		switch (id) {
			case Id_constructor:
				arity = 0;
				name = "constructor";
				break;
			case Id_registerC2dm:
				// Arity 2 matches the two arguments registerC2dm requires.
				arity = 2;
				name = "registerC2dm";
				break;
			case Id_unregister:
				arity = 0;
				name = "unregister";
				break;
			default:
				// Ids not defined here belong to the base prototype.
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		// Functions without this class's tag belong to a parent prototype and are passed up to it.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walks up from the receiver to the nearest C2dmModulePrototype, so calls on objects that
		// inherit from it still reach a proxy.
		while (thisObj != null && !(thisObj instanceof C2dmModulePrototype)) {
			thisObj = thisObj.getPrototype();
		}

		int id = f.methodId();
		Object result = null;
		switch (id) {
			case Id_constructor:
				result = jsConstructor(scope, args);
				break;
			case Id_registerC2dm:
				registerC2dm(cx, thisObj, args);
				// Neither method returns a value, so the JavaScript call yields undefined.
				result = Undefined.instance;
				break;
			case Id_unregister:
				unregister(cx, thisObj, args);
				result = Undefined.instance;
				break;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}

		return result;
	}

	@Override
	protected int getMaxInstanceId()
	{
		return MAX_INSTANCE_ID;
	}

	@Override
	protected int findInstanceIdInfo(String s)
	{
		int id = 0;
		String candidate = null;
		if (s.length() == 14) {
			candidate = "registrationId";
			id = Id_registrationId;
		}
		if (candidate != null && candidate != s && !candidate.equals(s)) {
			id = 0;
		}
		// PERMANENT stops registrationId from being deleted; a match returns packed id info, and a
		// miss returns 0.
		if (id != 0) { return instanceIdInfo(PERMANENT, id); }
		return id;
	}

	@Override
	protected String getInstanceIdName(int id)
	{
		switch (id) {
			case Id_registrationId:
				return "registrationId";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		C2dmModulePrototype proxy = this;
		// Same chain walk as in execIdCall, but if no C2dmModulePrototype is found the getter
		// falls back to this prototype.
		while (start != null && !(start instanceof C2dmModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof C2dmModulePrototype) {
			proxy = (C2dmModulePrototype) start;
		}

		switch (id) {
			case Id_registrationId:
				return proxy.getter_registrationId();
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		C2dmModulePrototype proxy = this;
		while (start != null && !(start instanceof C2dmModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof C2dmModulePrototype) {
			proxy = (C2dmModulePrototype) start;
		}
		switch (id) {
			case Id_registrationId:
				// Stores the value before raising the change notification.
				proxy.setProperty("registrationId", value);
				proxy.onPropertyChanged("registrationId", value);
				return;
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	private static final int ISTART = 0;

	/**
	 * Prototype ids run from 1 to MAX_PROTOTYPE_ID, with 0 kept for not found, so a new method
	 * needs a new id and a larger maximum.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_registerC2dm = 2;
	private static final int Id_unregister = 3;
	public static final int MAX_PROTOTYPE_ID = 3;

	/**
	 * Instance ids are numbered apart from prototype ids, so 1 here does not clash with
	 * Id_constructor.
	 */
	private static final int Id_registrationId = 1;
	public static final int MAX_INSTANCE_ID = 1;

	@Override
	public String getClassName()
	{
		// Matches the tag that initPrototypeId gives each method and that execIdCall checks.
		return CLASS_TAG;
	}
}
