// Stand-in for Titanium's KrollModulePrototype: the base prototype of module script objects.
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.mozilla.javascript.Scriptable;

public class KrollModulePrototype extends Proxy
{
	private static KrollModulePrototype krollModulePrototype;

	public static Scriptable getProxyPrototype()
	{
		if (krollModulePrototype == null) {
			krollModulePrototype = new KrollModulePrototype();
		}
		return krollModulePrototype;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(KrollModule.class, getRhinoObject(), args, creationUrl);
	}

	@Override
	public String getClassName()
	{
		return "KrollModule";
	}
}
