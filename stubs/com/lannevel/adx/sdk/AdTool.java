package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.Map;

/**
 * Stand-in for the maker's adx SDK entry point: keeps the context, holds the adx manager and is
 * the event tracker, which writes each event with BLogger under the tag "ADX_TRACK".
 */
public final class AdTool
{
    public static final String TRACK_TAG = "ADX_TRACK";
    
    private static final AdTool INSTANCE = new AdTool();
    
    private final AdxManager adxManager = new AdxManager();
    private Context context;
    
    public static AdTool getAdTool()
    {
        return INSTANCE;
    }
    
    public void init(Context context)
    {
        this.context = context.getApplicationContext();
    }
    
    public Context getContext()
    {
        return context;
    }
    
    public AdxManager getAdxManager()
    {
        return adxManager;
    }
    
    public void track(String event, Map<String, String> params)
    {
        BLogger.d(TRACK_TAG, event + " " + params);
    }
}
