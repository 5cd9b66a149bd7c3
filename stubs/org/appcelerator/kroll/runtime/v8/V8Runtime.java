// Stand-in for Titanium's V8Runtime: V8 cannot run here, so it only records the external modules it is given.
package org.appcelerator.kroll.runtime.v8;

import java.util.HashMap;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;

public class V8Runtime extends KrollRuntime
{
	private final HashMap<String, Class<? extends KrollExternalModule>> externalModules = new HashMap<String, Class<? extends KrollExternalModule>>();

	public void addExternalModule(String id, Class<? extends KrollExternalModule> moduleClass)
	{
		externalModules.put(id, moduleClass);
	}

	public HashMap<String, Class<? extends KrollExternalModule>> getExternalModules()
	{
		return externalModules;
	}
}
