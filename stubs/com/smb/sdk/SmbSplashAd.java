package com.smb.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the smb network's splash SDK (an ad service, not rebuilt): load answers at once,
 * with a plain splash view when the slot id is not empty, else with a no-fill error.
 */
public final class SmbSplashAd {
    public static final int NO_FILL = 204;

    public interface Listener {
        void onLoad(View splashView);

        void onError(int code, String msg);
    }

    private SmbSplashAd() {
    }

    public static void load(Context context, String appId, String slotId, long timeout, Listener listener) {
        Log.d("smb", "splash " + slotId + " app=" + appId + " timeout=" + timeout);
        if (TextUtils.isEmpty(slotId))
            listener.onError(NO_FILL, "no fill");
        else
            listener.onLoad(new View(context));
    }
}
