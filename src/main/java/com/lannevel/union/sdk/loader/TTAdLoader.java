/*
 * Loads tt ads for the waterfalls through a TTAdNative built from the app context and the slot's
 * app id. Draw feed ads become DrawVideoAdImpl instances with their AdInfo, and splash ads become
 * SplashAdImpl ones. On an error each call hands the fall-through to LoaderSupport.loadNext, and
 * tells the app's listener only when no other entry can be tried.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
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
 * The tt loader: loads tt draw feed ads and tt splash ads.
 */
public final class TTAdLoader
{
    private TTAdLoader()
    {
    }
    
    public static void loadAd(final UnionAdSlot slot, final WaterfallCallback callback,
                              final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String unitId, final boolean enabled)
    {
        // Asks for slot.getAdCount draw feed ads under the slot's unit id.
        new TTAdNative(AdUnionTool.getAdTool().getContext(), slot.getAppId()).loadDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdNative.DrawFeedAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                if (!LoaderSupport.loadNext(callback, unitId, enabled))
                {
                    listener.onError(code, message);
                }
            }
            
            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads)
            {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (TTDrawFeedAd ad : ads)
                {
                    // The duration is multiplied by 1000 because AdInfo keeps it in ms; for
                    // example, 15 becomes 15000. This call uses the DrawVideoAdImpl constructor
                    // that takes no scene.
                    list.add(new DrawVideoAdImpl(ad, LoaderSupport.adInfo(slot, "tt", ad.getTitle(), ad.getVideoDuration() * 1000, null), slot));
                }
                listener.onLoad(list);
            }
        });
    }
    
    public static void loadAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                              final WaterfallCallback callback, final String unitId, long timeout, final boolean enabled)
    {
        // The timeout from the splash waterfall goes straight into the tt splash request.
        new TTAdNative(AdUnionTool.getAdTool().getContext(), slot.getAppId()).loadSplashAd(slot.getUnitId(), timeout, new TTAdNative.SplashAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                if (!LoaderSupport.loadNext(callback, unitId, enabled))
                {
                    listener.onError(code, message);
                }
            }
            
            @Override
            public void onSplashAdLoad(View splashView)
            {
                // The loaded view reaches the listener tagged "tt", with no AdInfo built.
                listener.onLoad(new SplashAdImpl("tt", splashView));
            }
        });
    }
}
