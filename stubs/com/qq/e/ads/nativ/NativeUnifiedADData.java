package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gdt network's native ad. Bound views are plain views: a click on a bound view
 * answers onADClicked and attaching the container to a window answers onADExposed; the video view
 * is a plain view put in the media container. What the network decides (app ad, pattern type, app
 * status, progress, app info) is public for a test to set, and each listener it is given is kept
 * so that a test can fire the network's other events.
 */
public class NativeUnifiedADData {
    public static class AppMiitInfo {
        private final String appName;

        public AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    private final String title;
    private final int videoDuration;
    public int adPatternType = 2;
    public boolean appAd;
    public String iconUrl;
    public AppMiitInfo appMiitInfo;
    public int appStatus;
    public int progress;
    public boolean destroyed;
    public boolean resumed;
    public VideoOption videoOption;
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;

    /**
     * @param videoDuration ms
     */
    public NativeUnifiedADData(String title, int videoDuration) {
        this.title = title;
        this.videoDuration = videoDuration;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> creativeViews) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null)
                        eventListener.onADClicked();
                }
            });
        }
        // This stub reports exposure as soon as the container is attached to a window, whereas the
        // network's SDK checks that the ad is actually shown on screen.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (eventListener != null)
                    eventListener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * This stub only adds a plain view and never calls mediaListener, whereas the network's SDK
     * plays the video there and reports its events itself.
     */
    public void bindMediaView(ViewGroup mediaView, VideoOption videoOption, NativeADMediaListener mediaListener) {
        this.videoOption = videoOption;
        this.mediaListener = mediaListener;
        mediaView.addView(new View(mediaView.getContext()));
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
