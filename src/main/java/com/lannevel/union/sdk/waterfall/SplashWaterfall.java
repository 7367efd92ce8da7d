/*
 * Walks a serial waterfall of splash ad sources, one entry per loadNextWaterfall call. The head
 * entry's sort position, valid time and cpm go into the shared slot, the ad count is fixed at one,
 * and the entry is removed. A main-thread task then sets the unit id and app id and calls the
 * loader picked by the entry's id, passing this object as callback and the splash timeout.
 * loadAdByNetwork instead picks a network from a payload string. isWaterfallExhausted reports when
 * no entries remain or no slot or listener is set.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.LoaderSupport;
import com.lannevel.union.sdk.loader.NoahAdLoader;
import com.lannevel.union.sdk.loader.SmbAdLoader;
import com.lannevel.union.sdk.loader.SspAdLoader;
import com.lannevel.union.sdk.loader.TTAdLoader;

import java.util.List;

public final class SplashWaterfall implements WaterfallCallback
{
    /**
     * This is the caller's list, not a copy, and each loadNextWaterfall call removes its head.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler mainHandler;
    
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    
    /**
     * The timeout is passed unchanged to every loader except ks, whose calls here take no timeout.
     */
    long timeout;
    
    /**
     * It is set to true in the constructor, never changed here, and forwarded to every loader
     * call.
     */
    boolean enabled;
    
    public SplashWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> dataList,
        UnionSplashAd.UnionSplashAdListener listener, long timeout)
    {
        this.slot = slot;
        this.listener = listener;
        this.adList = dataList;
        this.enabled = true;
        this.timeout = timeout;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
    
    @Override
    public void onDataReady(Object obj)
    {
        
    }
    
    
    
    @Override
    public void loadNextWaterfall(String unitId)
    {
        if (this.slot == null || this.listener == null)
        {
            return;
        }
        
        // A null or empty list makes the call do nothing: no task is posted and the listener is
        // not told.
        if (this.adList != null && this.adList.size() != 0)
        {
            BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + this.adList.size());
            
            // These are captured before the head is removed, because the posted runnable runs
            // later.
            final String id = this.adList.get(0).getId();
            final String si = this.adList.get(0).getSi();
            
            BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 " + this.slot.getSlotId() + " 用 " + id + " 补余 unitId=" + si);
            
            // 瀑布流开屏广告每次只请求一个广告位
            slot.setAdCount(1);
            
            // For example an entry with pos 2 sets wf_sort to the string "2". These fields are set
            // on the calling thread, and the unit and app ids are set later on the main thread.
            this.slot.setWf_sort("" + this.adList.get(0).getPos());
            this.slot.setWf_switch("1");
            this.slot.setValid_time(this.adList.get(0).getVt());
            this.slot.setCpm(this.adList.get(0).getCpm());
            
            // The entry is consumed even when its id matches none of the branches below. The
            // runnable then moves on to the next entry, or tells the listener when none is left.
            this.adList.remove(0);
            
            // 在主线程中运行
            if (mainHandler == null)
            {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The unit id comes from the entry's si. Each known branch then sets an app id
                    // before its loader reads the slot.
                    slot.setUnitId(si);
                    
                    if ("gdt".equals(id))
                    {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        GdtAdLoader.loadAd(slot, listener, SplashWaterfall.this, unitId, timeout, enabled);
                    }
                    else if ("tt".equals(id))
                    {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                        TTAdLoader.loadAd(slot, listener, SplashWaterfall.this, unitId, timeout, enabled);
                    }
                    else if ("ks".equals(id))
                    {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        KsAdLoader.loadAd(slot, listener, SplashWaterfall.this, unitId, enabled);
                    }
                    else if ("noah".equals(id))
                    {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        NoahAdLoader.loadAd(slot, listener, SplashWaterfall.this, unitId, timeout, enabled);
                    }
                    else if ("ssp".equals(id))
                    {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        SspAdLoader.loadAd(slot, listener, SplashWaterfall.this, unitId, timeout, enabled);
                    }
                    else if ("smb".equals(id))
                    {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                        SmbAdLoader.loadAd(slot, listener, SplashWaterfall.this, unitId, timeout, enabled);
                    }
                    else if (!LoaderSupport.loadNext(SplashWaterfall.this, unitId, enabled))
                    {
                        // This is reached only for an id none of the branches knows, and only when
                        // LoaderSupport.loadNext also returns false; the error code is -1.
                        listener.onError(-1, "no network for " + id);
                    }
                }
            });
        }
    }
    
    
    
    @Override
    public void loadAdByNetwork(String payload, String unitId)
    {
        if (this.slot == null || this.listener == null)
        {
            return;
        }
        
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + payload + " 补余");
        
        // Splash requests ask for one ad on this path too, as they do in the waterfall.
        slot.setAdCount(1);
        
        // "__sdk__gdt" and "__sdk__ks" must match exactly, and any other payload, null included,
        // falls through to tt. Unit ids come from the ADX manager for this slot, not from the
        // list.
        if ("__sdk__gdt".equals(payload))
        {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // A null callback is passed instead of this object, so the loader is not tied to the
            // waterfall list. Only the gdt branch sets an app id on this path.
            GdtAdLoader.loadAd(slot, listener, null, unitId, timeout, enabled);
        }
        else if ("__sdk__ks".equals(payload))
        {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadAd(slot, listener, null, unitId, enabled);
        }
        else
        {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TTAdLoader.loadAd(slot, listener, null, unitId, timeout, enabled);
        }
    }
    
    
    
    @Override
    public boolean isWaterfallExhausted()
    {
        // A missing slot or listener counts as exhausted, because loadNextWaterfall would then do
        // nothing.
        if (this.slot == null || this.listener == null)
        {
            return true;
        }
        
        if (this.adList == null || this.adList.size() == 0)
        {
            return true;
        }
        
        return false;
    }
    
    
    
    @Override
    public void onRewardVerify(List<String> list, UnionRewardVideoAd ad)
    {
    
    }
    
    
    
    @Override
    public boolean onAdError(int code, String msg)
    {
        // This always returns false, and none of this class's callback methods takes any action.
        return false;
    }
    
    
    
    @Override
    public void onAdFailed(String msg)
    {
    
    }
    
    
    
    @Override
    public void onAdClose()
    {
    
    }
}
