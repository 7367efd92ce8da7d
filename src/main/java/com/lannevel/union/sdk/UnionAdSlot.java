/*
 * Carries one ad request from the app, through the waterfall, to a network loader. The app sets
 * the slot id, scene and count, and each waterfall step fills in the entry's unit id, app id,
 * sort, cpm and valid time before the loader reads them.
 */
package com.lannevel.union.sdk;

/**
 * What the app asks for (slot id, scene, ad count) and what the waterfall sets for the entry it
 * loads (network unit id and app id, wf sort, cpm, valid time in ms).
 */
public class UnionAdSlot
{
    private String slotId;
    /**
     * Null until it is set; the example starts its waterfalls with this still null.
     */
    private String unitId;
    private String appId;
    private int scene;
    /**
     * Defaults to one ad; the draw loaders pass it on as the number of ads to ask the network for.
     */
    private int adCount = 1;
    private String wf_sort;
    private String wf_switch;
    private String cpm;
    /**
     * LoaderSupport.adInfo copies this into AdInfo.validTime.
     */
    private long valid_time;
    
    public String getSlotId()
    {
        return slotId;
    }
    
    public void setSlotId(String slotId)
    {
        this.slotId = slotId;
    }
    
    public String getUnitId()
    {
        return unitId;
    }
    
    public void setUnitId(String unitId)
    {
        this.unitId = unitId;
    }
    
    public String getAppId()
    {
        return appId;
    }
    
    public void setAppId(String appId)
    {
        this.appId = appId;
    }
    
    public int getScene()
    {
        return scene;
    }
    
    public void setScene(int scene)
    {
        this.scene = scene;
    }
    
    public int getAdCount()
    {
        return adCount;
    }
    
    public void setAdCount(int adCount)
    {
        this.adCount = adCount;
    }
    
    public String getWf_sort()
    {
        return wf_sort;
    }
    
    public void setWf_sort(String wf_sort)
    {
        this.wf_sort = wf_sort;
    }
    
    public void setWf_switch(String wf_switch)
    {
        this.wf_switch = wf_switch;
    }
    
    public String getCpm()
    {
        return cpm;
    }
    
    public void setCpm(String cpm)
    {
        this.cpm = cpm;
    }
    
    public long getValid_time()
    {
        return valid_time;
    }
    
    public void setValid_time(long valid_time)
    {
        this.valid_time = valid_time;
    }
}
