package com.qq.e.ads.nativ;

import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gdt network's native ad loader: loadData answers at once, with the asked number
 * of ads made from the request when the pos id is not empty, else with a no-fill error.
 */
public class NativeUnifiedAD {
    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }

    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(String appId, String posId, NativeADUnifiedListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * This stub answers synchronously, before loadData returns, and always gives exactly count
     * ads, whereas the network's loader fetches over the network, calls back later and may return
     * fewer ads than asked.
     */
    public void loadData(int count) {
        Log.d("gdt", "draw " + posId + " app=" + appId + " count=" + count);
        if (TextUtils.isEmpty(posId)) {
            listener.onNoAD(new AdError(AdError.NO_FILL, "no fill"));
            return;
        }
        List<NativeUnifiedADData> ads = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ads.add(new NativeUnifiedADData("gdt " + posId + " #" + i, 15000));
        }
        listener.onADLoaded(ads);
    }
}
