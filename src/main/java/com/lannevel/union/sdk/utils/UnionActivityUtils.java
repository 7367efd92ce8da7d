/*
 * Tracks a single activity, the one most recently created or resumed, through lifecycle callbacks
 * on one shared instance; UnionSDKDialog reads it to pick the dialog's context. Only create,
 * resume and destroy touch the field. Start, pause, stop and save-state are ignored, so a paused
 * or stopped activity stays current.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the app's current activity from the activity lifecycle callbacks that AdUnionTool.init
 * registers.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks
{
    /**
     * Created eagerly; the callbacks have to be registered on this same instance, or
     * getCurrentActivity never changes from null.
     */
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();
    
    /**
     * Keeps a strong reference to the activity until its own destroy callback clears it.
     */
    private Activity currentActivity;
    
    public static UnionActivityUtils getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * The activity last created or resumed, or null once it is destroyed.
     */
    public Activity getCurrentActivity()
    {
        return currentActivity;
    }
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        currentActivity = activity;
    }
    
    @Override
    public void onActivityStarted(Activity activity)
    {
    }
    
    @Override
    public void onActivityResumed(Activity activity)
    {
        currentActivity = activity;
    }
    
    @Override
    public void onActivityPaused(Activity activity)
    {
    }
    
    @Override
    public void onActivityStopped(Activity activity)
    {
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }
    
    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Clears the field only when the destroyed activity is the tracked one, so destroying an
        // older activity after a newer one resumed leaves the newer one current.
        if (currentActivity == activity)
        {
            currentActivity = null;
        }
    }
}
