// Stand-in for Titanium's KrollProxySupport: what a script object hands on to its Java proxy.
package org.appcelerator.kroll;

public interface KrollProxySupport
{
	void setProperty(String name, Object value);
	void onPropertyChanged(String name, Object value);
}
