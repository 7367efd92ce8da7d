package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

/**
 * Stand-in for the adx SDK's logger (the maker's SDK is not part of this project): writes to
 * android.util.Log.
 */
public final class BLogger
{
    private BLogger()
    {
    }
    
    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }
}
