// Stand-in for Titanium's Rhino TypeConverter: script values to Java values.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TypeConverter
{
	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		if (value == null || value instanceof Undefined) {
			return null;
		}
		return Context.toString(value);
	}

	/**
	 * Functions become KrollFunctions called in their own scope, other objects KrollDicts.
	 */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		if (value instanceof Function) {
			return new KrollFunction((Function) value, ScriptableObject.getTopLevelScope((Function) value));
		}
		// Arrays and proxy objects also become KrollDicts here, unlike Titanium, which gives an
		// Object[] and the Java proxy.
		if (value instanceof Scriptable) {
			Scriptable object = (Scriptable) value;
			KrollDict dict = new KrollDict();
			for (Object id : object.getIds()) {
				String name = id.toString();
				dict.put(name, jsObjectToJavaObject(ScriptableObject.getProperty(object, name), scope));
			}
			return dict;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value instanceof Undefined ? null : value;
	}
}
