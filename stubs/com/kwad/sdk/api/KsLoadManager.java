/*
 * Answers inside the load call, failing only on an empty pos id, where the network's loader
 * answers after its request.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ks network's ad loader: a load answers at once, with the asked number of ads
 * made from the request when the pos id is not empty, else with a no-fill error.
 */
public class KsLoadManager {
    public static final int NO_FILL = 40003;

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(View splashView);
    }

    private final Context context;
    private final String appId;

    public KsLoadManager(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void loadDrawAd(String posId, int count, DrawAdListener listener) {
        Log.d("ks", "draw " + posId + " app=" + appId + " count=" + count);
        if (TextUtils.isEmpty(posId)) {
            listener.onError(NO_FILL, "no fill");
            return;
        }
        List<KsDrawAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ads.add(new KsDrawAd(15000));
        }
        listener.onDrawAdLoad(ads);
    }

    public void loadSplashScreenAd(String posId, SplashScreenAdListener listener) {
        Log.d("ks", "splash " + posId + " app=" + appId);
        if (TextUtils.isEmpty(posId)) {
            listener.onError(NO_FILL, "no fill");
            return;
        }
        listener.onSplashScreenAdLoad(new View(context));
    }
}
