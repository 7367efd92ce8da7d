/*
 * Only the listener; the network's TTNativeAd also declares the ad's methods.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the tt network's native ad type (the network's SDK is an ad service, not rebuilt).
 */
public interface TTNativeAd {
    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
