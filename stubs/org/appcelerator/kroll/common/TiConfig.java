// Stand-in for Titanium's TiConfig: debug logging is off, as in a production build.
package org.appcelerator.kroll.common;

public class TiConfig
{
	public static boolean LOGD = false;
}
