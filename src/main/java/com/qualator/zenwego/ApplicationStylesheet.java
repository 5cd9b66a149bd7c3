/*
 * Builds the application's static style table for the "app" scope: one class style, tripBadge, and
 * three id styles for the main window and two labels. Each entry is a KrollDict of properties,
 * stored in the inherited classesMap and idsMap.
 */
package com.qualator.zenwego;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {

public ApplicationStylesheet()
{
	HashMap<String, KrollDict> classStyles = new HashMap<String, KrollDict>();
	
	KrollDict badge = new KrollDict();
	badge.put("backgroundColor", "#DDDDDD");
	classStyles.put("tripBadge", badge);

	this.classesMap.put("app", classStyles);

	HashMap<String, KrollDict> idStyles = new HashMap<String, KrollDict>();
	KrollDict mainWindow = new KrollDict();
	// The dict is added before it is filled, and later puts still show up because the map holds
	// the same object.
	idStyles.put("zenwegoWindow", mainWindow);
	mainWindow.put("layout", "vertical");
	mainWindow.put("backgroundColor", "#FFFFFF");

	KrollDict itemStyle = new KrollDict();
	idStyles.put("paris", itemStyle);
	itemStyle.put("color", "red");

	KrollDict font = new KrollDict();
	font.put("fontWeight", "bold");
	itemStyle.put("font", font);
	itemStyle.put("textAlign", "center");

	// A fresh dict is needed here, since reusing the previous one would also change the paris
	// style.
	itemStyle = new KrollDict();
	idStyles.put("mylabel", itemStyle);
	itemStyle.put("color", "blue");

	font = new KrollDict();
	font.put("fontWeight", "bold");
	itemStyle.put("font", font);
	itemStyle.put("textAlign", "center");

	this.idsMap.put("app", idStyles);
}

}
