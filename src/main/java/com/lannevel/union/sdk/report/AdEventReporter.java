/*
 * Turns ad events into tracker calls on AdTool. Each named event carries the same five fields from
 * AdInfo, plus at most one extra pair. Video errors are sent from a slot id and a source alone.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports an ad's events to the adx SDK's tracker, each with the ad's source, adPosId, id, wfSort
 * and cpm. A missing AdInfo sends nothing.
 */
public final class AdEventReporter
{
    private AdEventReporter()
    {
    }
    
    public static void reportShow(AdInfo adInfo)
    {
        report("show", adInfo, null, null);
    }
    
    public static void reportImpression(AdInfo adInfo)
    {
        report("impression", adInfo, null, null);
    }
    
    public static void reportClick(AdInfo adInfo)
    {
        report("click", adInfo, null, null);
    }
    
    public static void reportVideoPause(AdInfo adInfo, long watchedMs)
    {
        // watched is sent as a string of milliseconds; for example, 4500 becomes "4500".
        report("video_pause", adInfo, "watched", String.valueOf(watchedMs));
    }
    
    public static void reportVideoComplete(AdInfo adInfo)
    {
        report("video_complete", adInfo, null, null);
    }
    
    public static void reportDownloadStart(AdInfo adInfo)
    {
        report("download_start", adInfo, null, null);
    }
    
    public static void reportDownloadFinish(AdInfo adInfo)
    {
        report("download_finish", adInfo, null, null);
    }
    
    /**
     * Needs no AdInfo, so a video error is sent even for an ad that never got one.
     */
    public static void reportVideoError(String adPosId, String source, int code, String msg)
    {
        Map<String, String> event = new LinkedHashMap<>();
        event.put("source", source);
        event.put("adPosId", adPosId);
        event.put("code", String.valueOf(code));
        event.put("msg", msg);
        AdTool.getAdTool().track("video_error", event);
    }
    
    private static void report(String name, AdInfo adInfo, String extraKey, String extraValue)
    {
        if (adInfo == null)
        {
            return;
        }
        // LinkedHashMap keeps the fields in the order they were put, so the extra pair always
        // comes last.
        Map<String, String> event = new LinkedHashMap<>();
        event.put("source", adInfo.source);
        event.put("adPosId", adInfo.adPosId);
        event.put("id", adInfo.id);
        event.put("wfSort", adInfo.wfSort);
        event.put("cpm", adInfo.cpm);
        // Only the pause event passes an extra key; the rest send the five fields alone.
        if (extraKey != null)
        {
            event.put(extraKey, extraValue);
        }
        AdTool.getAdTool().track(name, event);
    }
}
