package com.qq.e.ads.splash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the gdt network's splash ad: fetchAd answers at once, with a plain splash view when
 * the pos id is not empty, else with a no-fill error.
 */
public class SplashAD {
    public interface SplashADListener {
        void onADLoaded(View splashView);

        void onNoAD(AdError error);
    }

    private final Context context;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final long timeout;

    public SplashAD(Context context, String appId, String posId, SplashADListener listener, long timeout) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        this.timeout = timeout;
    }

    /**
     * This stub calls the listener synchronously, before fetchAd returns, and only logs timeout,
     * whereas the network's splash fetches over the network and calls back later within that
     * timeout.
     */
    public void fetchAd() {
        Log.d("gdt", "splash " + posId + " app=" + appId + " timeout=" + timeout);
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(AdError.NO_FILL, "no fill"));
            return;
        }
        listener.onADLoaded(new View(context));
    }
}
