/*
 * Builds a download_track event from a track id and an ad's source, slot id and unit id, and sends
 * it through AdTool.
 */
package com.lannevel.union.sdk.download;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks a finished download: hands its tracking event, with the track id, to the adx SDK's
 * tracker.
 */
public final class AdDownloadTracker
{
    private AdDownloadTracker()
    {
    }
    
    public static void track(String trackId, AdInfo adInfo)
    {
        // LinkedHashMap keeps the keys in the order they were put, so the event lists trackId
        // first.
        Map<String, String> event = new LinkedHashMap<>();
        event.put("trackId", trackId);
        event.put("source", adInfo.source);
        event.put("adPosId", adInfo.adPosId);
        event.put("id", adInfo.id);
        AdTool.getAdTool().track("download_track", event);
    }
}
