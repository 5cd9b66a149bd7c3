/*
 * Supplies the Titanium runtime with fixed application metadata: identifier, name, version, icon,
 * analytics and display flags, each returned as a constant. The constructor also writes three
 * system properties into the application's property store, so they are set as soon as the object
 * is built.
 */
package com.qualator.zenwego;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

public final class ZenwegoAppInfo implements ITiAppInfo
{
    private static final String LCAT = "AppInfo";
    
    public ZenwegoAppInfo(TiApplication app) {
		// Fast development mode is switched off and the deploy type marked production; the runtime
		// property names V8, matching the V8Runtime the application creates.
		TiProperties systemProperties = app.getSystemProperties();
        systemProperties.setBool("ti.android.fastdev",false);
		systemProperties.setString("ti.android.runtime","v8");
		systemProperties.setString("ti.deploytype","production");
    }
    
    @Override
    public String getId(){
        return "com.qualator.zenwego";
    }
    
    @Override
    public String getName(){
        return "Zenwego";
    }
    
    @Override
    public String getVersion(){
        return "1.2";
    }
    
    @Override
    public String getPublisher(){
        return "Example Publisher";
    }
    
    @Override
    public String getUrl(){
        return "http://www.tripapp.example";
    }
    
    @Override
    public String getCopyright(){
        return "© 2011 Example Publisher S.A.S.";
    }
    
    @Override
    public String getDescription(){
        return "Le compagnon indispensable du site www.tripapp.example permettant d organiser simplement ses vacances entre amis.";
    }
    
    @Override
    public String getIcon(){
        return "appicon.png";
    }
    
    @Override
    public boolean isAnalyticsEnabled(){
        return true;
    }
    
    @Override
    public String getGUID(){
        return "00000000-0000-0000-0000-000000000000";
    }
    
    @Override
    public boolean isFullscreen(){
        return false;
    }
    
    /**
     * Paired with isFullscreen returning false: the status bar stays while the navigation bar is
     * hidden.
     */
    @Override
    public boolean isNavBarHidden(){
        return true;
    }
}
