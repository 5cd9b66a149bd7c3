// Stand-in for Titanium's KrollDict: a map of property names to values.
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object>
{
}
