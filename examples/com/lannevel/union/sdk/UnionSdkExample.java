/*
 * Each stage queues the network callbacks on the main looper, so the test idles that looper before
 * it reads what a listener collected. AdUnionTool.init and the adx config must come first, because
 * each waterfall starts from the config's entry list for its slot and the loaders read the app
 * context from AdUnionTool.
 */
package com.lannevel.union.sdk;

import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.preload.DrawAdPreloader;
import com.lannevel.union.sdk.waterfall.DrawVideoWaterfall;
import com.lannevel.union.sdk.waterfall.SplashWaterfall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays an app's part under Robolectric (run with `mvn -q -Pexample test`): loads draw ads through
 * their waterfall, shows the first, takes the ad that the show preloaded, then loads a splash ad.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkExample {

    @Test
    public void run() {
        // Sends Android log output to the console, so the library's logs appear in the run.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives one entry per network the loaders know; for example "tt" maps to "tt-app-id".
        // AdUnionTool.getAppId returns null for any network left out.
        Map<String, String> appIds = new HashMap<>();
        for (String network : new String[]{"tt", "gdt", "ks", "noah", "ssp", "smb"})
            appIds.put(network, network + "-app-id");
        AdUnionTool.getAdTool().init(activity, appIds);
        // Each slot's waterfall has two entries, one per network: the draw slot tries tt and gdt,
        // and the splash slot tries noah and ssp.
        AdTool.getAdTool().getAdxManager().setAdSetting(new AdSetting(new AdSetting.Data(asList(
                new As("draw-slot", new Wf(asList(new So("tt", "", 1, 600000, "12.0"), new So("gdt", "gdt-unit", 2, 600000, "8.5")))),
                new As("splash-slot", new Wf(asList(new So("noah", "", 1, 600000, "3.0"), new So("ssp", "ssp-unit", 2, 600000, "2.5"))))))));

        // The slot's unit id is never set here, so the first loadNextWaterfall call gets null.
        UnionAdSlot drawSlot = new UnionAdSlot();
        drawSlot.setSlotId("draw-slot");
        drawSlot.setScene(2);
        final List<UnionDrawVideoAd> loaded = new ArrayList<>();
        // The waterfall gets a copy of the configured list, as DrawAdPreloader does, so the adx
        // manager's own list stays whole.
        new DrawVideoWaterfall(drawSlot, new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall("draw-slot")),
                new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                    @Override
                    public void onLoad(List<UnionDrawVideoAd> ads) {
                        loaded.addAll(ads);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        System.out.println("draw error " + code + " " + msg);
                    }
                }).loadNextWaterfall(drawSlot.getUnitId());
        // Runs the work queued on the main looper, which is where the callbacks fill loaded;
        // reading loaded before this would find it empty.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast to DrawVideoAdImpl reaches getTitle and getCpm, which the interface lacks.
        // get(0) needs at least one ad to have loaded.
        DrawVideoAdImpl ad = (DrawVideoAdImpl) loaded.get(0);
        System.out.println("draw ad: source=" + ad.getSource() + " title=" + ad.getTitle() + " cpm=" + ad.getCpm());

        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
                System.out.println("clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("shown");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("render failed " + code + " " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                System.out.println("rendered " + view.getClass().getSimpleName() + " " + width + "x" + height);
            }
        });
        // render comes before the view is set as content. The looper idle that follows lets the
        // listener callbacks and the preload started by the show run.
        ad.render();
        activity.setContentView(ad.getDrawView());
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the ad removes it from the preloader's list for this slot.
        UnionDrawVideoAd preloaded = DrawAdPreloader.getInstance().getPreloadAd("draw-slot");
        System.out.println("preloaded ad: source=" + preloaded.getSource() + " title=" + ((DrawVideoAdImpl) preloaded).getTitle());

        UnionAdSlot splashSlot = new UnionAdSlot();
        splashSlot.setSlotId("splash-slot");
        // 3000 is the timeout given to the splash waterfall; the splash loaders, except ks, hand
        // their timeout to the network's load call.
        new SplashWaterfall(splashSlot, new ArrayList<>(AdTool.getAdTool().getAdxManager().getWaterfall("splash-slot")),
                new UnionSplashAd.UnionSplashAdListener() {
                    @Override
                    public void onLoad(UnionSplashAd splash) {
                        System.out.println("splash ad: source=" + splash.getSource());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        System.out.println("splash error " + code + " " + msg);
                    }
                }, 3000).loadNextWaterfall(splashSlot.getUnitId());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
