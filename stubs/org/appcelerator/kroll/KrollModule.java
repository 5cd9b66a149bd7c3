// Stand-in for Titanium's KrollModule: a module's proxy, and the custom modules' info by id.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollModule extends KrollProxy
{
	private static final HashMap<String, KrollModuleInfo> customModuleInfo = new HashMap<String, KrollModuleInfo>();

	public static void addCustomModuleInfo(KrollModuleInfo info)
	{
		customModuleInfo.put(info.id, info);
	}

	public static KrollModuleInfo getCustomModuleInfo(String id)
	{
		return customModuleInfo.get(id);
	}
}
