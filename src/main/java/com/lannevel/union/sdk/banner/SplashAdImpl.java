/*
 * Pairs a network name with its splash view. Every splash loader builds one in its load callback
 * and passes it to UnionSplashAdListener.onLoad, and both values stay fixed.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.lannevel.union.sdk.UnionSplashAd;

/**
 * The splash ad that every splash loader hands out: the network and its splash view.
 */
public final class SplashAdImpl implements UnionSplashAd {
    private final String source;
    private final View splashView;

    public SplashAdImpl(String source, View splashView) {
        this.source = source;
        this.splashView = splashView;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public View getSplashView() {
        return splashView;
    }
}
