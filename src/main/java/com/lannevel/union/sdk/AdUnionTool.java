/*
 * Holds the app context and each network's app id in one shared instance. init must run before any
 * loader does, since the loaders call getContext.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's entry point: the app calls init once with its context and the app id of each
 * network ("tt", "gdt", "ks", "noah", "ssp", "smb").
 */
public final class AdUnionTool
{
    private static final AdUnionTool INSTANCE = new AdUnionTool();
    
    private final Map<String, String> appIds = new HashMap<>();
    private Context context;
    
    public static AdUnionTool getAdTool()
    {
        return INSTANCE;
    }
    
    public void init(Context context, Map<String, String> appIds)
    {
        // The application context is kept, and the cast below needs it to be an Application. A
        // second init adds to the stored ids or overwrites them.
        this.context = context.getApplicationContext();
        this.appIds.putAll(appIds);
        AdTool.getAdTool().init(this.context);
        ((Application) this.context).registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }
    
    public Context getContext()
    {
        return context;
    }
    
    public String getAppId(String network)
    {
        return appIds.get(network);
    }
}
