/*
 * Gives the network loaders one way to build an ad's AdInfo from its slot, and one rule for
 * falling through to the next waterfall entry after a failure.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * What every network's loader does alike. The waterfalls also call loadNext for an entry that no
 * loader takes.
 */
public final class LoaderSupport
{
    private LoaderSupport()
    {
    }
    
    /**
     * The AdInfo of one loaded ad: from the slot that asked for it and from what the network's ad
     * gives (video duration in ms).
     */
    static AdInfo adInfo(UnionAdSlot slot, String source, String title, double videoDuration, String appName)
    {
        // slot.getUnitId goes into id and the slot id into adPosId; the reporters send both under
        // those keys.
        AdInfo adInfo = new AdInfo();
        adInfo.adPosId = slot.getSlotId();
        adInfo.id = slot.getUnitId();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.cpm = slot.getCpm();
        adInfo.validTime = slot.getValid_time();
        adInfo.source = source;
        adInfo.title = title;
        adInfo.videoDuration = videoDuration;
        adInfo.appName = appName;
        return adInfo;
    }
    
    /**
     * On a network's error, or an entry that no loader takes: moves the waterfall on to its next
     * entry and returns true, or returns false when there is no waterfall to move on, so the
     * caller tells its listener.
     */
    public static boolean loadNext(WaterfallCallback callback, String unitId, boolean enabled)
    {
        // For example, with enabled true and a waterfall that still has an entry, a failed load
        // starts that entry and this returns true. Once isWaterfallExhausted is true, the same
        // failure returns false and the loader calls onError.
        if (enabled && callback != null && !callback.isWaterfallExhausted())
        {
            callback.loadNextWaterfall(unitId);
            return true;
        }
        return false;
    }
}
