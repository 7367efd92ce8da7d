/*
 * Checks, network by network, how DrawVideoAdImpl turns a network ad into a view and forwards its
 * callbacks. tt express ads render their own view, and ks views are sized to the screen in dp. gdt
 * builds a detail card for scene 0 and a counting template for scene 1, with action labels set by
 * app status. adx ads answer with their own view and start playback through the main looper. Each
 * test compares the ordered AppListener calls and the tracked events.
 */
package com.lannevel.union.sdk.banner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionTestBase;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkAdTest extends UnionTestBase {

    @Test
    public void expressAdIsRenderedByTheNetworkAndItsCallbacksAreForwarded() {
        // The express view reports 320 by 480, and that size reaches onRenderSuccess.
        TTNativeExpressAd express = new TTNativeExpressAd(app, 320, 480);
        // This is the interactionType of the download case in TTDrawFeedAdTest; here it lets
        // downloadActive send a download_start event.
        express.interactionType = 4;
        DrawVideoAdImpl ad = new DrawVideoAdImpl(express, info("tt", 0), slot("express", 0));
        AppListener listener = listen(ad);

        // The listener receives the network's own express view, not a layout built by the library.
        assertSame(express.getExpressAdView(), listener.rendered);
        assertEquals(480f, listener.height, 0);
        assertSame(express.getExpressAdView(), ad.getDrawView());
        activity().setContentView(listener.rendered);
        idle(0);
        listener.rendered.performClick();
        express.videoAdListener.onVideoAdComplete();
        // downloadActive only produces a tracked event and adds no listener call.
        express.downloadListener.onDownloadActive(10, 1, "f", "a");

        assertEquals(asList("render", "show", "click", "videoComplete"), listener.calls);
        List<String> events = events();
        // Four events come before download_start, which must be the fifth and last.
        assertEquals(5, events.size());
        assertTrue(events.get(4).startsWith("download_start {source=tt"));
    }

    @Test
    public void ksAdRendersItsViewAtTheScreenSizeInDp() {
        Activity activity = activity();
        KsDrawAd ks = new KsDrawAd(15000);
        // Scene 2 with a ks ad; the rendered size comes from the screen, not from the ad.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(ks, info("ks", 15000), 2, slot("ks", 2));
        AppListener listener = listen(ad);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width and height equal the activity's pixels divided by density, the same division
        // UIUtils does.
        assertEquals(metrics.widthPixels / metrics.density, listener.width, 0.01);
        assertEquals(metrics.heightPixels / metrics.density, listener.height, 0.01);
        assertSame(listener.rendered, ad.getDrawView());
        activity.setContentView(listener.rendered);
        idle(0);
        listener.rendered.performClick();
        ks.interactionListener.onVideoPlayPause();
        // The ks pause and error reach the app, and the error is recorded as code 403.
        ks.interactionListener.onVideoPlayError();

        assertEquals(asList("render", "show", "click", "videoPause", "videoError 403"), listener.calls);
        List<String> events = events();
        // Only the first word of each event, its name, is compared.
        assertEquals(asList("show", "impression", "click", "video_pause", "video_error"),
                asList(events.stream().map(e -> e.split(" ")[0]).toArray()));
        assertEquals("video_error {source=ks, adPosId=slot, code=60009, msg=403:403}", events.get(4));
    }

    @Test
    public void gdtSceneZeroBuildsTheDetailCardAndBindsTheAd() {
        NativeUnifiedADData gdt = new NativeUnifiedADData("gdt title", 15000);
        // gdt in scene 0 shows the detail card and hides the template's info bar.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(gdt, info("gdt", 15000), 0, slot("gdt", 0));
        AppListener listener = listen(ad);
        View view = listener.rendered;
        View card = view.findViewById(R.id.rl_ad_detail_card);

        assertSame(view, ad.getDrawView());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals("app", text(view, R.id.tv_app_name));
        // The card's description is the gdt ad's own title, while tv_app_name comes from
        // AdInfo.appName.
        assertEquals("gdt title", text(view, R.id.tv_app_desc));
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(view, R.id.tv_video_ad_action));
        // Binding the ad set a video option on the gdt object.
        assertNotNull(gdt.videoOption);

        activity().setContentView(view);
        idle(0);
        // Clicking the card's action label counts as an ad click.
        view.findViewById(R.id.tv_video_ad_action).performClick();
        gdt.mediaListener.onVideoCompleted();
        // An ad error from gdt reaches the app as a render failure carrying its code and message.
        gdt.eventListener.onADError(new AdError(501, "bad"));
        // The close view hides the card.
        view.findViewById(R.id.iv_close).performClick();

        assertEquals(View.GONE, card.getVisibility());
        assertEquals(asList("render", "show", "click", "videoComplete", "renderFail 501 bad"), listener.calls);
        // Only four events are tracked, although five calls reached the app.
        assertEquals(4, events().size());
    }

    @Test
    public void gdtTemplateCountsDownAndLabelsTheActionByAppStatus() {
        // A resumed activity is needed so the download dialog later has an activity to use.
        activity();
        NativeUnifiedADData gdt = new NativeUnifiedADData("gdt title", 15000);
        gdt.appAd = true;
        // An app ad at progress 30; the downloading label below includes that value.
        gdt.progress = 30;
        DrawVideoAdImpl ad = new DrawVideoAdImpl(gdt, info("gdt", 15000), 1, slot("gdt", 1));
        AppListener listener = listen(ad);
        View view = listener.rendered;
        TextView time = view.findViewById(R.id.ad_video_time);

        assertEquals("gdt title", text(view, R.id.ad_title));
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        // Starting the video starts the countdown from 15 s, so one second later it reads 14s.
        gdt.mediaListener.onVideoStart();
        idle(1000);
        assertEquals("14s", time.getText().toString());
        // Pausing freezes the label: two more seconds leave it at 14s.
        gdt.mediaListener.onVideoPause();
        idle(2000);
        assertEquals("14s", time.getText().toString());
        // Completion sets it straight to 0s without waiting.
        gdt.mediaListener.onVideoCompleted();
        assertEquals("0s", time.getText().toString());

        String download = app.getString(R.string.feed_ad_action_download);
        String[] labels = {download, app.getString(R.string.draw_ad_action_open), "下载30%", "安装", "下载失败，重新下载",
                download, app.getString(R.string.feed_ad_action_landing)};
        // Each status is set and the status-change callback fired, and the label must match the
        // entry at the same index; 32 maps back to the download label and 2 to the landing one.
        int[] statuses = {0, 1, 4, 8, 16, 32, 2};
        for (int i = 0; i < statuses.length; i++) {
            gdt.appStatus = statuses[i];
            gdt.eventListener.onADStatusChanged();
            assertEquals(labels[i], text(view, R.id.ad_action));
        }
        // Once the ad is not an app ad, the label is the landing one regardless of status.
        gdt.appAd = false;
        gdt.appStatus = 1;
        gdt.eventListener.onADStatusChanged();
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));

        // A title click on an app ad opens the download dialog and reports titleClick 2;
        // confirming then adds click and download.
        view.findViewById(R.id.layoutTitle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_download).performClick();
        assertEquals(asList("render", "videoStart", "videoPause", "videoComplete", "titleClick 2", "click", "download"),
                listener.calls);
    }

    @Test
    public void adxAdAnswersWithItsViewAndStartsItsVideoOnTheMainThread() {
        // An adx ad of 320 by 480 with a 20.5 s video.
        LiquidDrawVideoAd adx = new LiquidDrawVideoAd(app, "adx-1", "adx title", 20.5, 320, 480);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(adx, info("adx", 0), slot("adx", 0));
        AppListener listener = listen(ad);

        // The listener receives the adx object's own view, and the size it reports.
        assertSame(adx.getView(), listener.rendered);
        assertEquals(320f, listener.width, 0);
        assertEquals(480f, listener.height, 0);
        assertSame(adx.getView(), ad.getDrawView());
        // render posts playback to the main looper: it is not playing right after the call, only
        // after idle(0).
        ad.render();
        assertFalse(adx.playing);
        idle(0);
        assertTrue(adx.playing);
    }
}
