/*
 * Checks the tt draw feed ad through DrawVideoAdImpl, scene by scene. It covers the scene 1 to 3
 * template with its title, labels and countdown, and the scene 3 info bar that appears after a
 * delay. It covers the detail card of the other scenes with its timed animations, and the download
 * confirmation with its once-only download events. It also checks that no dialog opens once the
 * tracked activity is destroyed.
 */
package com.lannevel.union.sdk.banner;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTDrawFeedAdTest extends UnionTestBase {

    /**
     * Wraps tt with the fixed AdInfo and a slot named after the scene, so scene 2 gives slot id
     * tt-2. Attaching the recording listener renders the ad.
     */
    private AppListener ad(TTDrawFeedAd tt, double videoDurationMs, int scene) {
        return listen(new DrawVideoAdImpl(tt, info("tt", videoDurationMs), slot("tt-" + scene, scene)));
    }

    @Test
    public void templateSceneBuildsItsLayoutAndForwardsTheNetworksEvents() {
        // Both durations describe 15 seconds: the ad's in seconds, AdInfo's in milliseconds.
        TTDrawFeedAd tt = new TTDrawFeedAd(app, "tt title", 15);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(tt, info("tt", 15000), slot("tt-1", 1));
        AppListener listener = listen(ad);
        View view = listener.rendered;

        assertSame(view, ad.getDrawView());
        assertEquals("tt title", text(view, R.id.ad_title));
        // With no download interactionType set, the action label is the landing one.
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());

        activity().setContentView(view);
        idle(0);
        // The title click counts as an ad click, and no titleClick tag is recorded for this ad.
        view.findViewById(R.id.layoutTitle).performClick();
        tt.videoAdListener.onVideoAdComplete(tt);

        assertEquals(asList("render", "show", "click", "videoComplete"), listener.calls);
        List<String> events = events();
        assertEquals(4, events.size());
        // The show event carries the AdInfo fields set by info().
        assertTrue(events.get(0).startsWith("show {source=tt, adPosId=slot, id=unit, wfSort=2, cpm=9.5}"));
        assertTrue(events.get(1).startsWith("impression"));
        assertTrue(events.get(2).startsWith("click"));
        assertTrue(events.get(3).startsWith("video_complete"));
    }

    @Test
    public void sceneOneCountsDownUntilPausedAndOtherScenesShowNoTime() {
        TTDrawFeedAd tt = new TTDrawFeedAd(app, "tt title", 15);
        AppListener listener = ad(tt, 15000, 1);
        TextView time = listener.rendered.findViewById(R.id.ad_video_time);

        // The countdown starts at the full 15s and drops one per second, so it reads 13s two
        // seconds later.
        tt.videoAdListener.onVideoAdStartPlay(tt);
        idle(0);
        assertEquals("15s", time.getText().toString());
        idle(2000);
        assertEquals("13s", time.getText().toString());
        // Pausing stops it at 13s.
        tt.videoAdListener.onVideoAdPaused(tt);
        idle(3000);
        assertEquals("13s", time.getText().toString());
        assertEquals(asList("render", "videoStart", "videoPause"), listener.calls);

        // With no duration in AdInfo, the time label is hidden even in scene 1.
        AppListener noDuration = ad(new TTDrawFeedAd(app, "t", 15), 0, 1);
        assertEquals(View.GONE, noDuration.rendered.findViewById(R.id.ad_video_time).getVisibility());
        // Scene 2 hides the time and shows the ad's title in tv_ad_desc instead of the reward
        // text.
        AppListener sceneTwo = ad(new TTDrawFeedAd(app, "scene two", 15), 15000, 2);
        assertEquals(View.GONE, sceneTwo.rendered.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals("scene two", text(sceneTwo.rendered, R.id.tv_ad_desc));
    }

    @Test
    public void sceneThreeSlidesTheInfoBarInAfterTheShow() {
        AppListener listener = ad(new TTDrawFeedAd(app, "t", 15), 15000, 3);
        View info = listener.rendered.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, info.getVisibility());

        // Attaching starts the delay: the bar is still hidden at 3400 ms and visible by 3600 ms.
        activity().setContentView(listener.rendered);
        idle(3400);
        assertEquals(View.GONE, info.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void otherScenesBuildTheDetailCardThatRenderAnimates() {
        // Scene 0 with a 12.5 s video, a button text and a description.
        TTDrawFeedAd tt = new TTDrawFeedAd(app, "tt title", 12.5);
        tt.buttonText = app.getString(R.string.view_detail);
        tt.description = "desc";
        DrawVideoAdImpl ad = new DrawVideoAdImpl(tt, info("tt", 12500), slot("tt-0", 0));
        AppListener listener = listen(ad);
        View view = listener.rendered;
        View bar = view.findViewById(R.id.ll_ad_detail);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        View button = view.findViewById(R.id.btn_video_ad_action);

        // The progress bar's max is the duration in ms: 12.5 s gives 12500.
        assertEquals(12500, ((ProgressBar) view.findViewById(R.id.pb_ad)).getMax());
        // Here the label is the button text plus " >"; the scene 4 ad below with text "go" shows
        // its text unchanged.
        assertEquals(tt.buttonText + " >", text(view, R.id.btn_video_ad_action));
        Spanned desc = (Spanned) ((TextView) view.findViewById(R.id.tv_desc)).getText();
        assertEquals("desc ad", desc.toString());
        // The description gets " ad" appended, with one image span inside it.
        assertEquals(1, desc.getSpans(0, desc.length(), ImageSpan.class).length);

        // render first hides both the action button and the card.
        ad.render();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        // After 700 ms, the detail bar sits at -1000 and the card is visible at 0.
        idle(700);
        assertEquals(-1000f, bar.getTranslationX(), 0);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0);
        // The button appears by 3.7 s in and is not selected until about 5.7 s.
        idle(3000);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isSelected());
        idle(2000);
        assertTrue(button.isSelected());

        // Closing swaps them back within 700 ms: the card goes to -1000 and the bar returns to 0.
        view.findViewById(R.id.iv_close).performClick();
        idle(700);
        assertEquals(-1000f, card.getTranslationX(), 0);
        assertEquals(0f, bar.getTranslationX(), 0);

        TTDrawFeedAd other = new TTDrawFeedAd(app, "t", 10);
        other.buttonText = "go";
        DrawVideoAdImpl otherAd = new DrawVideoAdImpl(other, info("tt", 10000), slot("tt-4", 4));
        assertEquals("go", text(listen(otherAd).rendered, R.id.btn_video_ad_action));
        // The test passes only if five seconds of pending work after release throw nothing.
        otherAd.render();
        otherAd.release();
        idle(5000);
    }

    @Test
    public void downloadAdConfirmsTheDownloadAndReportsItOnce() {
        activity();
        TTDrawFeedAd tt = new TTDrawFeedAd(app, "tt title", 15);
        // interactionType 4 makes the action label the download string and turns a title click
        // into a confirmation dialog.
        tt.interactionType = 4;
        AppListener listener = ad(tt, 15000, 2);
        View title = listener.rendered.findViewById(R.id.layoutTitle);
        assertEquals(app.getString(R.string.feed_ad_action_download), text(listener.rendered, R.id.ad_action));

        // A title click shows the confirmation with AdInfo's app name and title.
        title.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("app", text(dialog.findViewById(android.R.id.content), R.id.tv_dialog_app_name));
        assertEquals("title", text(dialog.findViewById(android.R.id.content), R.id.tv_dialog_title));
        // Download dismisses the dialog and reports click, then download.
        dialog.findViewById(R.id.btn_dialog_download).performClick();
        assertFalse(dialog.isShowing());
        // A second title click opens a new dialog; cancel reports only cancel, with no click.
        title.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals(asList("render", "titleClick 4", "click", "download", "titleClick 4", "cancel"), listener.calls);

        // Two progress updates and two finishes give one download_start and one download_finish,
        // plus one download_track carrying AdInfo's track id.
        tt.downloadListener.onDownloadActive(100, 10, "f.apk", "app");
        tt.downloadListener.onDownloadActive(100, 50, "f.apk", "app");
        tt.downloadListener.onDownloadFinished(100, "f.apk", "app");
        tt.downloadListener.onDownloadFinished(100, "f.apk", "app");
        List<String> events = events();
        assertEquals(1, count(events, "download_start"));
        assertEquals(1, count(events, "download_finish"));
        assertEquals(asList("download_track {trackId=track-1, source=tt, adPosId=slot, id=unit}"),
                events.stream().filter(e -> e.startsWith("download_track")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void theTitleOpensNoDialogOnceTheActivityIsGone() {
        // setup() makes this activity current in UnionActivityUtils.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        TTDrawFeedAd tt = new TTDrawFeedAd(app, "tt title", 15);
        tt.interactionType = 4;
        AppListener listener = ad(tt, 15000, 2);
        // Destroying the activity clears the tracked activity.
        controller.pause().stop().destroy();

        // The title click is still reported, but no dialog is shown.
        listener.rendered.findViewById(R.id.layoutTitle).performClick();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals(asList("render", "titleClick 4"), listener.calls);
    }
}
