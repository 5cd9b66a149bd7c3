// Stand-in for Titanium's KrollExternalModule: a module that a runtime bootstraps.
package org.appcelerator.kroll;

public interface KrollExternalModule
{
	void bootstrap();
}
