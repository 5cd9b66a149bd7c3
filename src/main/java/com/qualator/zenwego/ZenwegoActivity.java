/*
 * Root launch activity; all behavior is inherited from TiRootActivity.
 */
package com.qualator.zenwego;

import org.appcelerator.titanium.TiRootActivity;

public final class ZenwegoActivity extends TiRootActivity
{
}
