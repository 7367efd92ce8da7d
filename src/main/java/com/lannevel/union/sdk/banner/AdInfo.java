/*
 * Holds one loaded ad's details. LoaderSupport.adInfo sets id to the network unit id and adPosId
 * to the slot id, and the reporters send these fields.
 */
package com.lannevel.union.sdk.banner;

/**
 * What is known of one loaded ad: from the slot that asked for it and from the network's ad.
 */
public class AdInfo {
    public String id;
    public String title;
    public String source;
    public String adPosId;
    public String wfSort;
    public String cpm;
    public String appName;
    public String iconUrl;
    public String downloadTrackId;
    /** ms */
    public double videoDuration;
    /** ms */
    public long validTime;
    public int proType;
}
