/*
 * Gives the Robolectric tests a common setup and some builders. Before each test the library is
 * initialised on the test application. The helpers build waterfall entries, install a one-slot
 * config through AdTool, make slots and fixed AdInfo records, advance the main looper, read
 * tracked events from the log and attach a recording listener. The fixed AdInfo values are what
 * the event assertions match: source, adPosId=slot, id=unit, wfSort=2, cpm=9.5.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.banner.AdInfo;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the app's part: the library initialised on the Robolectric application with an app id per
 * network ("tt" gets "tt-app", ...), and the adx config, slots and listeners that an app hands it.
 */
public abstract class UnionTestBase {
    /**
     * Assigned in initLibrary before every test; subclasses pass it to the network ad
     * constructors.
     */
    protected Application app;

    @Before
    public void initLibrary() {
        app = RuntimeEnvironment.getApplication();
        Map<String, String> appIds = new HashMap<>();
        for (String network : new String[]{"tt", "gdt", "ks", "noah", "ssp", "smb"})
            appIds.put(network, network + "-app");
        // JUnit runs @Before methods ahead of each @Test, so every test starts with the library
        // initialised on that test's application.
        AdUnionTool.getAdTool().init(app, appIds);
    }

    /**
     * Builds one waterfall entry whose fourth argument is always 300000. AdLifecycleTest builds an
     * entry with 1 there instead and expects its preloaded ad to be expired after a 5 ms sleep.
     */
    protected static So so(String network, String unitId, int pos, String cpm) {
        return new So(network, unitId, pos, 300000, cpm);
    }

    /** Hands the adx stand-in a config with one slot and returns that slot's waterfall list. */
    protected static List<So> config(String slotId, So... entries) {
        // The copy into an ArrayList makes the list resizable. The returned list is the same
        // object that goes into the config, so tests can inspect it after loading.
        List<So> list = new ArrayList<>(Arrays.asList(entries));
        // Replaces the whole setting with one slot, so only the slot the test configured exists.
        AdTool.getAdTool().getAdxManager().setAdSetting(new AdSetting(new AdSetting.Data(Collections.singletonList(
                new AdSetting.Data.As(slotId, new AdSetting.Data.As.Wf(list))))));
        return list;
    }

    protected static UnionAdSlot slot(String slotId, int scene) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setScene(scene);
        return slot;
    }

    /**
     * videoDurationMs is stored unchanged, and DrawVideoAdImpl reports it in seconds: 15000 reads
     * back as getVideoDuration 15.0.
     */
    protected static AdInfo info(String source, double videoDurationMs) {
        AdInfo info = new AdInfo();
        info.source = source;
        info.adPosId = "slot";
        info.id = "unit";
        info.wfSort = "2";
        info.cpm = "9.5";
        info.title = "title";
        info.appName = "app";
        // This track id appears in the download_track event that TTDrawFeedAdTest checks.
        info.downloadTrackId = "track-1";
        info.videoDuration = videoDurationMs;
        return info;
    }

    protected static void idle(long ms) {
        // Runs the main-looper tasks that fall due within ms, so countdowns and animations move on
        // without real waiting; idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The events that reached the adx tracker, as it writes them: "name {fields}". */
    protected static List<String> events() {
        List<String> events = new ArrayList<>();
        // Each entry's msg is the text written under the tracker tag, for example "show
        // {source=tt, ...}".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdTool.TRACK_TAG))
            events.add(item.msg);
        return events;
    }

    protected static long count(List<String> list, String prefix) {
        // Counts entries that start with prefix; for example, count(events, "download_start") is 1
        // when that event fired once.
        return list.stream().filter(s -> s.startsWith(prefix)).count();
    }

    /** Sets the app's listeners on the ad as an app does, the interaction listener last. */
    protected static AppListener listen(UnionDrawVideoAd ad) {
        AppListener listener = new AppListener();
        ad.setVideoListener(listener);
        ad.setCustomItemClickListener(listener);
        // In these tests, setting the interaction listener triggers onRenderSuccess. The video and
        // item-click listeners therefore have to be in place before it.
        ad.setInteractionListener(listener);
        return listener;
    }

    protected static String text(View view, int id) {
        // The id must name a TextView, or the cast throws ClassCastException; an id missing from
        // the tree makes the call throw NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static Activity activity() {
        // setup() takes the activity through create, start and resume, so UnionActivityUtils
        // reports it as current, which the dialog tests rely on.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Records each call that the library makes on the app's listeners, in order. */
    public static class AppListener implements UnionDrawVideoAd.UnionDrawVideoAdListener,
            UnionSplashAd.UnionSplashAdListener, UnionDrawVideoAd.InteractionListener,
            UnionDrawVideoAd.VideoListener, UnionDrawVideoAd.CustomItemClickListener {
        /**
         * Each callback appends a short tag, such as "error 3" or "titleClick 4", so a test can
         * check the whole ordered sequence with a single assertEquals.
         */
        public final List<String> calls = new ArrayList<>();
        /**
         * Filled by the draw-ad onLoad in the order the library delivers the ads; tests take the
         * first with get(0).
         */
        public final List<UnionDrawVideoAd> ads = new ArrayList<>();
        public UnionSplashAd splash;
        /**
         * The view from the latest onRenderSuccess; width and height hold the size that came with
         * it.
         */
        public View rendered;
        public float width;
        public float height;

        @Override
        public void onLoad(List<UnionDrawVideoAd> loaded) {
            ads.addAll(loaded);
            calls.add("load");
        }

        @Override
        public void onLoad(UnionSplashAd ad) {
            splash = ad;
            // The source goes into the tag so a test can tell which network's splash ad loaded.
            calls.add("load " + ad.getSource());
        }

        @Override
        public void onError(int code, String msg) {
            calls.add("error " + code);
        }

        @Override
        public void onAdClick(View view, int type) {
            calls.add("click");
        }

        @Override
        public void onAdShow(View view, int type) {
            calls.add("show");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // Both code and message go into the tag, for example "renderFail 501 bad".
            calls.add("renderFail " + code + " " + msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            rendered = view;
            this.width = width;
            this.height = height;
            calls.add("render");
        }

        @Override
        public void onVideoLoad() {
            calls.add("videoLoad");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            // Only errorCode is recorded; extraCode is dropped from the tag.
            calls.add("videoError " + errorCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            calls.add("videoStart");
        }

        @Override
        public void onVideoAdPaused() {
            calls.add("videoPause");
        }

        @Override
        public void onVideoAdContinuePlay() {
            calls.add("videoResume");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            calls.add("progress");
        }

        @Override
        public void onVideoAdComplete() {
            calls.add("videoComplete");
        }

        @Override
        public void onTitleClick(int type) {
            calls.add("titleClick " + type);
        }

        @Override
        public void onDownload() {
            calls.add("download");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    }
}
