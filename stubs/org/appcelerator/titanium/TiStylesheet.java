// Stand-in for Titanium's TiStylesheet: class and id styles, each under a base name.
package org.appcelerator.titanium;

import java.util.Collection;
import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;

public class TiStylesheet
{
	protected final HashMap<String, HashMap<String, KrollDict>> classesMap = new HashMap<String, HashMap<String, KrollDict>>();
	protected final HashMap<String, HashMap<String, KrollDict>> idsMap = new HashMap<String, HashMap<String, KrollDict>>();

	/**
	 * A view's style: its class styles in order, then its id style over them.
	 */
	public KrollDict getStylesheet(String objectId, Collection<String> classes, String basename)
	{
		KrollDict style = new KrollDict();
		HashMap<String, KrollDict> classStyles = classesMap.getOrDefault(basename, new HashMap<String, KrollDict>());
		for (String className : classes) {
			style.putAll(classStyles.getOrDefault(className, new KrollDict()));
		}
		HashMap<String, KrollDict> idStyles = idsMap.getOrDefault(basename, new HashMap<String, KrollDict>());
		if (objectId != null) {
			style.putAll(idStyles.getOrDefault(objectId, new KrollDict()));
		}
		return style;
	}
}
