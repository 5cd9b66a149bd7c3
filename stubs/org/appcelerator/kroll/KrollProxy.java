// Stand-in for Titanium's KrollProxy: the Java side of a script object, with its properties.
package org.appcelerator.kroll;

import org.mozilla.javascript.Scriptable;

import android.util.Log;

public class KrollProxy implements KrollProxySupport
{
	private static final String TAG = "KrollProxy";

	private final KrollDict properties = new KrollDict();
	private Scriptable rhinoObject;

	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject,
			Object[] args, String creationUrl)
	{
		try {
			KrollProxy proxy = proxyClass.getDeclaredConstructor().newInstance();
			proxy.rhinoObject = rhinoObject;
			return proxy;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public Scriptable getRhinoObject()
	{
		return rhinoObject;
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	@Override
	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	@Override
	public void onPropertyChanged(String name, Object value)
	{
		Log.i(TAG, "Property changed: " + name + " = " + value);
	}
}
