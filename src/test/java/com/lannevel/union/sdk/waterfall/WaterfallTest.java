/*
 * Drives DrawVideoWaterfall and SplashWaterfall under Robolectric. Each test builds a slot's adx
 * waterfall with config from so entries (network id, unit id, wf sort, cpm), then calls
 * loadNextWaterfall or loadAdByNetwork. It then checks the slot, the app listener's calls and the
 * logs. The waterfall is expected to take entries off the front of the shared list, skip network
 * ids it does not know, and report an error once nothing is left.
 */
package com.lannevel.union.sdk.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionTestBase;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterfallTest extends UnionTestBase {

    @Test
    public void drawWaterfallMovesPastNoFillToTheNextNetwork() {
        // The tt entry has an empty unit id, so tt's loader answers no fill and the waterfall must
        // fall through to gdt.
        List<So> list = config("draw", so("tt", "", 1, "12"), so("gdt", "g-1", 2, "8.5"));
        UnionAdSlot slot = slot("draw", 1);
        AppListener app = new AppListener();
        DrawVideoWaterfall waterfall = new DrawVideoWaterfall(slot, list, app);

        waterfall.loadNextWaterfall("u");
        // The first entry leaves the shared list as soon as it is taken, before idle, and its
        // sort, cpm and valid time go onto the slot.
        assertEquals(1, list.size());
        assertEquals("1", slot.getWf_sort());
        assertEquals("12", slot.getCpm());
        assertEquals(300000, slot.getValid_time());
        idle(0);

        // With gdt filled the list is empty, so the waterfall counts as exhausted; tt's no fill
        // gives the app no call.
        assertTrue(waterfall.isWaterfallExhausted());
        assertEquals(Arrays.asList("load"), app.calls);
        DrawVideoAdImpl ad = (DrawVideoAdImpl) app.ads.get(0);
        assertEquals("gdt", ad.getSource());
        assertEquals("g-1", ad.getId());
        assertEquals("gdt g-1 #1", ad.getTitle());
        // The ad carries the gdt entry's cpm and sort, 8.5 and 2, not the 12 and 1 put on the slot
        // first.
        assertEquals("8.5", ad.getCpm());
        assertEquals("2", ad.getWfSort());
    }

    @Test
    public void drawWaterfallSkipsUnknownIdsAndTellsTheErrorWhenNothingIsLeft() {
        // xx is no known network and ks has an empty unit id, so ks's loader answers its no-fill
        // code 40003.
        List<So> list = config("draw", so("xx", "x-1", 1, "1"), so("ks", "", 2, "1"));
        AppListener app = new AppListener();
        DrawVideoWaterfall waterfall = new DrawVideoWaterfall(slot("draw", 1), list, app);

        waterfall.loadNextWaterfall("u");
        idle(0);
        assertTrue(list.isEmpty());
        assertEquals(Arrays.asList("error 40003"), app.calls);

        // With only an unknown id left, the report is error -1 rather than a network's code.
        list.add(so("xx", "x-2", 3, "1"));
        waterfall.loadNextWaterfall("u");
        idle(0);
        assertEquals(Arrays.asList("error 40003", "error -1"), app.calls);

        // Without a listener the waterfall counts as exhausted at once, though its list still
        // holds an entry.
        DrawVideoWaterfall noListener = new DrawVideoWaterfall(slot("draw", 1), config("draw", so("tt", "t", 1, "1")), null);
        assertTrue(noListener.isWaterfallExhausted());
    }

    @Test
    public void drawLoadByNetworkTakesTheUnitIdFromTheAdxConfig() {
        // The result is not kept: with a null list, loadAdByNetwork must find each unit id in
        // these adx config entries.
        config("draw", so("tt", "t-1", 1, "1"), so("gdt", "g-1", 2, "1"), so("ks", "", 3, "1"));
        UnionAdSlot slot = slot("draw", 2);
        AppListener app = new AppListener();
        DrawVideoWaterfall waterfall = new DrawVideoWaterfall(slot, null, app);

        waterfall.loadAdByNetwork("__sdk__gdt", "u");
        assertEquals("gdt-app", slot.getAppId());
        // A null network falls back to tt, whose ad t-1 is the second load.
        waterfall.loadAdByNetwork(null, "u");
        // The ks entry's unit id is empty, so the ks no-fill code 40003 reaches the app.
        waterfall.loadAdByNetwork("__sdk__ks", "u");

        assertEquals(Arrays.asList("load", "load", "error 40003"), app.calls);
        assertEquals("g-1", ((DrawVideoAdImpl) app.ads.get(0)).getId());
        assertEquals("gdt", app.ads.get(0).getSource());
        assertEquals("t-1", ((DrawVideoAdImpl) app.ads.get(1)).getId());
        assertEquals("tt", app.ads.get(1).getSource());
    }

    @Test
    public void splashWaterfallLoadsOneAdAndHandsTheTimeoutOn() {
        List<So> list = config("splash", so("noah", "", 1, "3"), so("xx", "x-1", 2, "1"), so("ssp", "s-1", 2, "4"));
        UnionAdSlot slot = slot("splash", 0);
        slot.setAdCount(3);
        AppListener app = new AppListener();
        SplashWaterfall waterfall = new SplashWaterfall(slot, list, app, 3000);

        waterfall.loadNextWaterfall("u");
        // A splash loads one ad, so the count of 3 is cut to 1.
        assertEquals(1, slot.getAdCount());
        idle(0);

        assertEquals(Arrays.asList("load ssp"), app.calls);
        assertEquals("ssp", app.splash.getSource());
        assertTrue(app.splash.getSplashView() != null);
        assertEquals("noah-app", slot.getAppId());
        assertEquals("splash s-1 app=noah-app timeout=3000", ShadowLog.getLogsForTag("ssp").get(0).msg);
        assertEquals("splash  app=noah-app timeout=3000", ShadowLog.getLogsForTag("noah").get(0).msg);
    }

    @Test
    public void splashWaterfallGivesEachNetworkItsOwnAppId() {
        String[] networks = {"gdt", "tt", "ks", "noah", "smb"};
        So[] entries = new So[networks.length];
        for (int i = 0; i < networks.length; i++)
            entries[i] = so(networks[i], "s-" + i, i, "1");
        UnionAdSlot slot = slot("splash", 0);
        AppListener app = new AppListener();
        SplashWaterfall waterfall = new SplashWaterfall(slot, config("splash", entries), app, 3000);

        for (String network : networks) {
            waterfall.loadNextWaterfall("u");
            idle(0);
            assertEquals(network + "-app", slot.getAppId());
            assertEquals(network, app.splash.getSource());
        }
        assertTrue(waterfall.isWaterfallExhausted());
        // Loading past the end adds no call, so there is one call per network.
        waterfall.loadNextWaterfall("u");
        idle(0);
        assertEquals(networks.length, app.calls.size());
    }

    @Test
    public void splashLoadByNetworkTakesTheUnitIdFromTheAdxConfig() {
        config("splash", so("tt", "t-1", 1, "1"), so("gdt", "g-1", 2, "1"));
        UnionAdSlot slot = slot("splash", 0);
        AppListener app = new AppListener();
        SplashWaterfall waterfall = new SplashWaterfall(slot, null, app, 3000);

        waterfall.loadAdByNetwork("__sdk__gdt", "u");
        assertEquals("g-1", slot.getUnitId());
        waterfall.loadAdByNetwork("other", "u");
        assertEquals("t-1", slot.getUnitId());
        // ks has no entry here, so no unit id is found and ks's loader answers 40003.
        waterfall.loadAdByNetwork("__sdk__ks", "u");

        assertEquals(Arrays.asList("load gdt", "load tt", "error 40003"), app.calls);
    }
}
