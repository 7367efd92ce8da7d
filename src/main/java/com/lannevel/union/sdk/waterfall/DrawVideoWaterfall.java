/*
 * Walks a serial waterfall of draw-video ad sources. Each loadNextWaterfall call uses up the head
 * entry. Its sort position, valid time and cpm are copied into the shared slot and the entry is
 * removed. A main-thread task then hands the slot to the loader picked by the entry's id, with
 * this object as the callback. loadAdByNetwork skips the list and picks a network from a payload
 * string.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtAdLoader;
import com.lannevel.union.sdk.loader.KsAdLoader;
import com.lannevel.union.sdk.loader.LoaderSupport;
import com.lannevel.union.sdk.loader.TTAdLoader;

import java.util.List;

public final class DrawVideoWaterfall implements WaterfallCallback
{
    /**
     * This is the caller's list itself, not a copy, so removals here shrink the caller's list too.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler mainHandler;
    
    UnionAdSlot slot;
    UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    
    boolean enabled;
    
    /**
     * The handler is bound to the main looper, so loader calls posted through it run on the main
     * thread whatever thread drives the waterfall.
     */
    public DrawVideoWaterfall(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> dataList,           
                              UnionDrawVideoAd.UnionDrawVideoAdListener listener)
    {
        this.slot = slot;
        this.listener = listener;
        this.adList = dataList;
        this.enabled = true;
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
            BLogger.d("UAD_LOG", "draw瀑布流串行请求列表长度： " + this.adList.size());
            
            // These are read into finals before the head is removed, because the runnable runs
            // later and can no longer reach that entry.
            final String id = this.adList.get(0).getId();
            final String si = this.adList.get(0).getSi();
            
            BLogger.d("UAD_LOG", "瀑布流draw广告位 " + si + " 用 " + id + " 补余");
            
            // For example an entry with pos 3 sets wf_sort to the string "3". These fields are
            // written on the calling thread, while the unit id is set later inside the runnable.
            this.slot.setWf_sort("" + this.adList.get(0).getPos());
            this.slot.setWf_switch("1");
            this.slot.setValid_time(this.adList.get(0).getVt());
            this.slot.setCpm(this.adList.get(0).getCpm());
            
            // The entry is consumed even if its id matches no branch below. An unknown id then
            // moves on to the next entry, or tells the listener when none is left.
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
                    slot.setUnitId(si);
                    
                    if ("gdt".equals(id))
                    {
                        GdtAdLoader.loadAd(slot, DrawVideoWaterfall.this, listener, unitId, enabled);
                    }
                    else if ("tt".equals(id))
                    {
                        TTAdLoader.loadAd(slot, DrawVideoWaterfall.this, listener, unitId, enabled);
                    }
                    else if ("ks".equals(id))
                    {
                        KsAdLoader.loadAd(slot, DrawVideoWaterfall.this, listener, "", enabled);
                    }
                    else if (!LoaderSupport.loadNext(DrawVideoWaterfall.this, unitId, enabled))
                    {
                        // This is reached only for an id none of the branches knows, and only when
                        // LoaderSupport.loadNext also returns false; the listener then gets error
                        // -1 naming the id.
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
        
        BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 用 " + payload + " 补余");
        
        // "__sdk__gdt" and "__sdk__ks" must match exactly, and any other payload, null included,
        // goes to tt. The unit id comes from the ADX manager for this slot and network, not from
        // the list.
        if ("__sdk__gdt".equals(payload))
        {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // A null callback and a literal true take the place of this object and the enabled
            // field, so this path never hands the loader this waterfall.
            GdtAdLoader.loadAd(slot, null, listener, "", true);
        }
        else if ("__sdk__ks".equals(payload))
        {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadAd(slot, null, listener, "", true);
        }
        else
        {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TTAdLoader.loadAd(slot, null, listener, unitId, true);
        }
    }
    
    
    
    @Override
    public boolean isWaterfallExhausted()
    {
        // This also returns true when a missing slot or listener would make loadNextWaterfall do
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
