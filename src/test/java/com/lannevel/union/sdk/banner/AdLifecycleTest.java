/*
 * Checks what happens to draw ads after loading. Showing one should preload the slot's next ad,
 * and preloaded ads should expire. DrawVideoAdImpl should read AdInfo per network and fall back to
 * defaults when it is null. The tests also check which events are tracked and how resume, destroy
 * and release pass through to the network object and detach the app's listeners.
 */
package com.lannevel.union.sdk.banner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionTestBase;
import com.lannevel.union.sdk.preload.DrawAdPreloader;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLifecycleTest extends UnionTestBase {

    /**
     * Loads the slot's waterfall from its first entry, takes the first delivered ad and attaches
     * its view to a live activity. Each idle(0) runs the work posted to the main looper: first the
     * load result, then whatever attaching the view triggers.
     */
    private UnionDrawVideoAd showFirstAd(List<So> list, String slotId) {
        AppListener listener = new AppListener();
        // The waterfall gets a copy, so its own changes never reach the list that config returned.
        new DrawVideoWaterfall(slot(slotId, 2), new ArrayList<>(list), listener).loadNextWaterfall("u");
        idle(0);
        UnionDrawVideoAd shown = listener.ads.get(0);
        // Setting the interaction listener renders the ad, so getDrawView has a view to attach.
        shown.setInteractionListener(listener);
        activity().setContentView(shown.getDrawView());
        idle(0);
        return shown;
    }

    @Test
    public void aShowPreloadsTheSlotsNextAdsForTheApp() {
        // The ks entry comes first with an empty unit id, but the preloaded ad must still come
        // from gdt and be a different object from the one shown.
        List<So> list = config("feed", so("ks", "", 1, "1"), so("gdt", "g-1", 2, "7"));
        UnionDrawVideoAd shown = showFirstAd(list, "feed");

        // The config's list still holds both entries, because the waterfall worked on a copy.
        assertEquals(2, list.size());
        UnionDrawVideoAd preloaded = DrawAdPreloader.getInstance().getPreloadAd("feed");
        assertNotSame(shown, preloaded);
        assertEquals("gdt", preloaded.getSource());
        // A second read returns null, so getPreloadAd hands a preloaded ad out only once.
        assertNull(DrawAdPreloader.getInstance().getPreloadAd("feed"));
    }

    @Test
    public void anExpiredPreloadedAdIsNotHandedOut() throws InterruptedException {
        // With 1 instead of 300000 as the entry's fourth argument, a 5 ms sleep is enough for the
        // preloaded ad to count as expired.
        showFirstAd(config("short", new So("gdt", "g-1", 1, 1, "7")), "short");
        Thread.sleep(5);
        assertNull(DrawAdPreloader.getInstance().getPreloadAd("short"));
    }

    @Test
    public void adInfoIsReadPerNetworkAndDefaultsWithoutOne() throws InterruptedException {
        DrawVideoAdImpl tt = new DrawVideoAdImpl(new TTDrawFeedAd(app, "t", 15), info("tt", 15000), slot("i", 2));
        assertEquals(asList("title", "unit", "9.5", "2", "0", "tt"),
                asList(tt.getTitle(), tt.getId(), tt.getCpm(), tt.getWfSort(), tt.getCacheTime(), tt.source()));
        // 15000 ms in AdInfo reads back as 15.0 seconds.
        assertEquals(15.0, tt.getVideoDuration(), 0);
        assertEquals(0, tt.getProType());
        assertTrue(tt.isValid());

        // For adx, the title, id and duration come from the LiquidDrawVideoAd itself, not from
        // AdInfo, whose title is "title" and duration 0.
        LiquidDrawVideoAd liquid = new LiquidDrawVideoAd(app, "adx-1", "adx title", 20.5, 1, 1);
        DrawVideoAdImpl adx = new DrawVideoAdImpl(liquid, info("adx", 0), slot("i", 0));
        assertEquals(asList("adx title", "adx-1"), asList(adx.getTitle(), adx.getId()));
        assertEquals(20.5, adx.getVideoDuration(), 0);

        AdInfo shortLived = info("gdt", 0);
        // A validTime of 1 followed by a 5 ms sleep makes isValid false.
        shortLived.validTime = 1;
        DrawVideoAdImpl gdt = new DrawVideoAdImpl(new NativeUnifiedADData("g", 0), shortLived, 0, slot("i", 0));
        Thread.sleep(5);
        assertFalse(gdt.isValid());

        // With null AdInfo every getter falls back: empty strings, cpm "0", proType -1, a null
        // source, and the ad still counts as valid.
        DrawVideoAdImpl none = new DrawVideoAdImpl(new NativeUnifiedADData("g", 0), null, 0, slot("i", 0));
        assertEquals(asList("", "0", "", ""), asList(none.getWfSort(), none.getCpm(), none.getTitle(), none.getId()));
        assertEquals(-1, none.getProType());
        assertNull(none.source());
        assertTrue(none.isValid());
    }

    @Test
    public void eventsCarryTheirExtrasAndNothingIsSentWithoutAdInfo() {
        TTDrawFeedAd tt = new TTDrawFeedAd(app, "t", 15);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(tt, info("tt", 15000), slot("r", 2));
        ad.setInteractionListener(new AppListener());
        // Start, pause and error all go through the tt listener, but only pause and error reach
        // the tracker.
        tt.videoAdListener.onVideoAdStartPlay(tt);
        tt.videoAdListener.onVideoAdPaused(tt);
        tt.videoAdListener.onVideoError(3, 7);

        NativeUnifiedADData gdt = new NativeUnifiedADData("g", 0);
        // With no AdInfo, the gdt ad's click and completion send no events at all, so the total
        // stays at two.
        new DrawVideoAdImpl(gdt, null, 0, slot("r", 0)).setInteractionListener(new AppListener());
        gdt.eventListener.onADClicked();
        gdt.mediaListener.onVideoCompleted();

        List<String> events = events();
        assertEquals(2, events.size());
        // watched depends on elapsed time, so the pause event is matched with a regex.
        assertTrue(events.get(0).matches("video_pause \\{source=tt, adPosId=slot, id=unit, wfSort=2, cpm=9.5, watched=\\d+}"));
        // The error message joins both codes, 3 and 7, as "3:7".
        assertEquals("video_error {source=tt, adPosId=slot, code=60009, msg=3:7}", events.get(1));
    }

    @Test
    public void releaseDestroyAndResumeHandOnToTheNetworkAndClearTheListeners() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("g", 15000);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(gdt, info("gdt", 15000), 1, slot("l", 1));
        AppListener first = new AppListener();
        AppListener second = new AppListener();
        ad.setInteractionListener(first);
        // The second listener replaces the first; each one got its own render callback when it was
        // set.
        ad.setInteractionListener(second);
        // Starts the scene-1 countdown on the view that first received. No video listener is set,
        // so no videoStart tag is recorded.
        gdt.mediaListener.onVideoStart();
        idle(0);
        ad.resume();
        ad.destroy();
        // resume and destroy were both passed on to the gdt object.
        assertTrue(gdt.resumed);
        assertTrue(gdt.destroyed);

        // release stops the countdown: three seconds later the label still reads 15s.
        ad.release();
        TextView time = first.rendered.findViewById(R.id.ad_video_time);
        idle(3000);
        assertEquals("15s", time.getText().toString());
        // After release, a click reaches no listener, and setting a listener again triggers no
        // render, so each list holds only its first render.
        gdt.eventListener.onADClicked();
        ad.setInteractionListener(second);
        assertEquals(asList("render"), first.calls);
        assertEquals(asList("render"), second.calls);

        LiquidDrawVideoAd liquid = new LiquidDrawVideoAd(app, "adx-1", "adx", 1, 1, 1);
        DrawVideoAdImpl adx = new DrawVideoAdImpl(liquid, info("adx", 0), slot("l", 0));
        adx.render();
        idle(0);
        // release on an adx ad stops the playback that render started and leaves getDrawView null.
        adx.release();
        assertFalse(liquid.playing);
        assertNull(adx.getDrawView());

        // For tt, release destroys an express ad and destroy destroys a feed ad.
        TTNativeExpressAd express = new TTNativeExpressAd(app, 1, 1);
        new DrawVideoAdImpl(express, info("tt", 0), slot("l", 0)).release();
        assertTrue(express.destroyed);
        TTDrawFeedAd feed = new TTDrawFeedAd(app, "t", 1);
        new DrawVideoAdImpl(feed, info("tt", 0), slot("l", 0)).destroy();
        assertTrue(feed.destroyed);
    }
}
