/*
 * Loads an smb splash ad for the waterfall. It hands the app context, the slot's app id and unit
 * id, and the timeout to SmbSplashAd.load.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.smb.sdk.SmbSplashAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * The smb loader: loads smb splash ads.
 */
public final class SmbAdLoader
{
    private SmbAdLoader()
    {
    }
    
    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                              final WaterfallCallback callback, final String unitId, long timeout, final boolean enabled)
    {
        SmbSplashAd.load(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), timeout, new SmbSplashAd.Listener()
        {
            @Override
            public void onLoad(View splashView)
            {
                // A loaded view goes to the listener tagged "smb", with no AdInfo built.
                listener.onLoad(new SplashAdImpl("smb", splashView));
            }
            
            @Override
            public void onError(int code, String msg)
            {
                // A failure falls through to the next waterfall entry when LoaderSupport.loadNext
                // allows it; otherwise smb's code and message go to the listener.
                if (!LoaderSupport.loadNext(callback, unitId, enabled))
                {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
