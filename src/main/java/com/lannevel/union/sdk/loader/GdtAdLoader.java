/*
 * Loads gdt ads for the waterfalls. The draw call turns each native ad into a DrawVideoAdImpl, and
 * the splash call wraps the splash view in a SplashAdImpl. Both read the app id and unit id from
 * the slot that the waterfall prepared. On a network failure they ask LoaderSupport.loadNext to
 * move to the next waterfall entry, and tell the app's listener only when that is not possible.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.SplashAdImpl;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The gdt loader: loads gdt native ads as draw video ads, and gdt splash ads.
 */
public final class GdtAdLoader
{
    private GdtAdLoader()
    {
    }
    
    /**
     * enabled and callback decide whether a failure falls through to the next entry; unitId is
     * passed on unchanged to loadNextWaterfall.
     */
    public static void loadAd(final UnionAdSlot slot, final WaterfallCallback callback,
                              final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String unitId, final boolean enabled)
    {
        new NativeUnifiedAD(slot.getAppId(), slot.getUnitId(), new NativeUnifiedAD.NativeADUnifiedListener()
        {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads)
            {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (NativeUnifiedADData ad : ads)
                {
                    // The app name comes from the ad's MIIT info and stays null when the ad has
                    // none.
                    String appName = ad.getAppMiitInfo() == null ? null : ad.getAppMiitInfo().getAppName();
                    list.add(new DrawVideoAdImpl(ad, LoaderSupport.adInfo(slot, "gdt", ad.getTitle(), ad.getVideoDuration(), appName), slot.getScene(), slot));
                }
                // Every ad of this load reaches the listener in one list, in the order the network
                // gave them.
                listener.onLoad(list);
            }
            
            @Override
            public void onNoAD(AdError error)
            {
                if (!LoaderSupport.loadNext(callback, unitId, enabled))
                {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData(slot.getAdCount());
    }
    
    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                              final WaterfallCallback callback, final String unitId, long timeout, final boolean enabled)
    {
        new SplashAD(AdUnionTool.getAdTool().getContext(), slot.getAppId(), slot.getUnitId(), new SplashAD.SplashADListener()
        {
            @Override
            public void onADLoaded(View splashView)
            {
                // No AdInfo is built for a splash ad; only the source name and the view go to the
                // listener.
                listener.onLoad(new SplashAdImpl("gdt", splashView));
            }
            
            @Override
            public void onNoAD(AdError error)
            {
                if (!LoaderSupport.loadNext(callback, unitId, enabled))
                {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }, timeout).fetchAd();
    }
}
