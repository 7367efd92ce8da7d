/*
 * Loads draw ads ahead of time and keeps them per slot id in one shared instance. preloadDrawAdWf
 * runs the slot's waterfall and appends whatever loads. getPreloadAd hands the ads out one at a
 * time, oldest first, skipping expired ones.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps draw ads loaded ahead of time, per slot id, for the app to take with getPreloadAd.
 */
public final class DrawAdPreloader
{
    private static final DrawAdPreloader INSTANCE = new DrawAdPreloader();
    
    /**
     * A slot's list grows with each successful preload and shrinks only as getPreloadAd takes from
     * it; a slot that never loaded has no key.
     */
    private final Map<String, List<UnionDrawVideoAd>> preloadAds = new HashMap<>();
    
    public static DrawAdPreloader getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * Runs the slot's waterfall from the adx config over a copy, since the waterfall removes the
     * entries it loads from the list it is given, and keeps the ads that load.
     */
    public void preloadDrawAdWf(UnionAdSlot slot)
    {
        final String slotId = slot.getSlotId();
        new DrawVideoWaterfall(slot, new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall(slotId)),
            new UnionDrawVideoAd.UnionDrawVideoAdListener()
            {
                @Override
                public void onLoad(List<UnionDrawVideoAd> ads)
                {
                    // The list is created on a slot's first successful load, so later loads append
                    // after the ads already kept.
                    if (!preloadAds.containsKey(slotId))
                    {
                        preloadAds.put(slotId, new ArrayList<UnionDrawVideoAd>());
                    }
                    preloadAds.get(slotId).addAll(ads);
                }
                
                @Override
                public void onError(int code, String msg)
                {
                    // A failed preload is only logged with the slot id, code and message; nothing
                    // is kept and no retry starts.
                    BLogger.d("UAD_LOG", "draw广告位 " + slotId + " 预加载失败 " + code + ":" + msg);
                }
            }).loadNextWaterfall(slot.getUnitId());
    }
    
    /**
     * Takes the first kept ad of the slot that is still valid, dropping the expired ones before
     * it, or null.
     */
    public UnionDrawVideoAd getPreloadAd(String slotId)
    {
        List<UnionDrawVideoAd> ads = preloadAds.get(slotId);
        if (ads == null)
        {
            return null;
        }
        Iterator<UnionDrawVideoAd> iterator = ads.iterator();
        while (iterator.hasNext())
        {
            UnionDrawVideoAd ad = iterator.next();
            // Each ad is removed before its check, so expired ones are dropped for good. With
            // [expired, valid, valid], the call removes two, returns the first valid one and
            // leaves one kept.
            iterator.remove();
            if (ad.isValid())
            {
                return ad;
            }
        }
        return null;
    }
}
