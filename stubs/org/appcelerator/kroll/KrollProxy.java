// Stand-in for Titanium's KrollProxy: the Java side of a script object, with its properties.
package org.appcelerator.kroll;

import org.mozilla.javascript.Scriptable;

import android.util.Log;

public class KrollProxy implements KrollProxySupport
{
	private static final String TAG = "KrollProxy";

	private final KrollDict properties = new KrollDict();

	/**
	 * Ignores rhinoObject, args and creationUrl, unlike Titanium's version, which passes them on
	 * to the new proxy's setup.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject,
			Object[] args, String creationUrl)
	{
		try {
			return proxyClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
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
