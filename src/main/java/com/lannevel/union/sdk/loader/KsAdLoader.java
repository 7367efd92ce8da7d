/*
 * Loads ks ads for the waterfalls: draw ads become DrawVideoAdImpl instances and splash ads become
 * SplashAdImpl ones. Each request goes through a KsLoadManager built from the app context and the
 * slot's app id. On an error the waterfall moves to its next entry through LoaderSupport.loadNext,
 * and the app's listener hears of it only when there is no entry to move to.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The ks loader: loads ks draw ads and ks splash ads (the latter with no timeout).
 */
public final class KsAdLoader
{
    private KsAdLoader()
    {
    }
    
    public static void loadAd(final UnionAdSlot slot, final WaterfallCallback callback,
                              final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String unitId, final boolean enabled)
    {
        // Asks for slot.getAdCount ads, one by default, under the slot's unit id.
        new KsLoadManager(AdUnionTool.getAdTool().getContext(), slot.getAppId()).loadDrawAd(slot.getUnitId(), slot.getAdCount(), new KsLoadManager.DrawAdListener()
        {
            @Override
            public void onError(int code, String msg)
            {
                if (!LoaderSupport.loadNext(callback, unitId, enabled))
                {
                    listener.onError(code, msg);
                }
            }
            
            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads)
            {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (KsDrawAd ad : ads)
                {
                    // ks draw ads give no title or app name here, so both stay null in the AdInfo;
                    // only the video duration is taken.
                    list.add(new DrawVideoAdImpl(ad, LoaderSupport.adInfo(slot, "ks", null, ad.getVideoDuration(), null), slot.getScene(), slot));
                }
                listener.onLoad(list);
            }
        });
    }
    
    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                              final WaterfallCallback callback, final String unitId, final boolean enabled)
    {
        new KsLoadManager(AdUnionTool.getAdTool().getContext(), slot.getAppId()).loadSplashScreenAd(slot.getUnitId(), new KsLoadManager.SplashScreenAdListener()
        {
            @Override
            public void onError(int code, String msg)
            {
                // An error while the waterfall is exhausted, disabled or absent reaches the app's
                // listener with the network's own code and message.
                if (!LoaderSupport.loadNext(callback, unitId, enabled))
                {
                    listener.onError(code, msg);
                }
            }
            
            @Override
            public void onSplashScreenAdLoad(View splashView)
            {
                listener.onLoad(new SplashAdImpl("ks", splashView));
            }
        });
    }
}
