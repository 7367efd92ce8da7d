/*
 * Answers inside the load call, failing only on an empty code id; the network's loader takes an
 * AdSlot and answers after its request.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tt network's ad loader: a load answers at once, with the asked number of ads
 * made from the request when the code id is not empty, else with a no-fill error.
 */
public class TTAdNative {
    public static final int NO_FILL = 20001;

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(View splashView);
    }

    private final Context context;
    private final String appId;

    public TTAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void loadDrawFeedAd(String codeId, int count, DrawFeedAdListener listener) {
        Log.d("tt", "draw " + codeId + " app=" + appId + " count=" + count);
        if (TextUtils.isEmpty(codeId)) {
            listener.onError(NO_FILL, "no fill");
            return;
        }
        List<TTDrawFeedAd> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ads.add(new TTDrawFeedAd(context, "tt " + codeId + " #" + i, 15));
        }
        listener.onDrawFeedAdLoad(ads);
    }

    public void loadSplashAd(String codeId, long timeout, SplashAdListener listener) {
        Log.d("tt", "splash " + codeId + " app=" + appId + " timeout=" + timeout);
        if (TextUtils.isEmpty(codeId)) {
            listener.onError(NO_FILL, "no fill");
            return;
        }
        listener.onSplashAdLoad(new View(context));
    }
}
