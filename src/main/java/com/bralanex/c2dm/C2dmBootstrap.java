/*
 * Hands module bootstrapping to native code when the Kroll runtime loads this external module.
 */
package com.bralanex.c2dm;

import org.appcelerator.kroll.KrollExternalModule;

public class C2dmBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap()
	{
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
