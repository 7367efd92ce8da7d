/*
 * Gives the app a loaded splash ad's network and the view to show, whichever network supplied it.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * A splash ad from one network: its source and the network's splash view.
 */
public interface UnionSplashAd
{
    String getSource();
    
    View getSplashView();
    
    interface UnionSplashAdListener
    {
        void onLoad(UnionSplashAd ad);
        
        void onError(int code, String msg);
    }
}
