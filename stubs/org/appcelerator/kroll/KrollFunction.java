// Stand-in for Titanium's KrollFunction: a script function that Java calls back later.
package org.appcelerator.kroll;

import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class KrollFunction
{
	private final Function function;
	private final Scriptable scope;

	public KrollFunction(Function function, Scriptable scope)
	{
		this.function = function;
		this.scope = scope;
	}

	/**
	 * Calls the function with one script object made of args. Callers come from outside script,
	 * so this enters its own Context.
	 */
	public void call(Map<String, Object> args)
	{
		Context context = Context.enter();
		try {
			Scriptable object = context.newObject(scope);
			for (Map.Entry<String, Object> entry : args.entrySet()) {
				ScriptableObject.putProperty(object, entry.getKey(), Context.javaToJS(entry.getValue(), scope));
			}
			function.call(context, scope, scope, new Object[] { object });
		} finally {
			Context.exit();
		}
	}
}
