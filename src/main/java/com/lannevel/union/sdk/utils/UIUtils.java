/*
 * Converts an activity's display size from pixels to dp by dividing by the density; for example,
 * 1080 px at density 2.75 gives about 392.7 dp.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes in dp, from an activity's display metrics.
 */
public final class UIUtils
{
    private UIUtils()
    {
    }
    
    public static float getScreenWidthDp(Activity activity)
    {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
    
    /**
     * Returns the height in dp, with the same division that getScreenWidthDp uses for the width.
     */
    public static float getHeight(Activity activity)
    {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
