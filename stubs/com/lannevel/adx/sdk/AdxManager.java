package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the adx SDK's config holder: keeps the AdSetting that the adx server would send,
 * handed over by the app (or a test) with setAdSetting.
 */
public final class AdxManager
{
    private AdSetting adSetting;
    
    public void setAdSetting(AdSetting adSetting)
    {
        this.adSetting = adSetting;
    }
    
    /**
     * The waterfall list of the slot, as the config holds it, or an empty list.
     */
    public List<AdSetting.Data.As.Wf.So> getWaterfall(String slotId)
    {
        if (adSetting != null && adSetting.data != null && adSetting.data.as != null)
        {
            for (AdSetting.Data.As as : adSetting.data.as)
            {
                if (as.id.equals(slotId) && as.wf != null && as.wf.so != null)
                {
                    return as.wf.so;
                }
            }
        }
        return new ArrayList<>();
    }
    
    /**
     * The si of the slot's entry whose id is the network, or "" when there is none.
     */
    public String getAdUnitId(String slotId, String network)
    {
        for (AdSetting.Data.As.Wf.So so : getWaterfall(slotId))
        {
            if (network.equals(so.getId()))
            {
                return so.getSi();
            }
        }
        return "";
    }
}
