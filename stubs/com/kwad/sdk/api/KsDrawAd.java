/*
 * Nothing plays here, so the video callbacks reach the listener only when a test calls them; the
 * network plays the video itself.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ks network's draw ad (the network's SDK is an ad service, not rebuilt). Its draw
 * view is a plain view made once; a click on it answers onAdClicked and attaching it to a window
 * answers onAdShow. The listener is kept so that a test can fire the network's video events.
 */
public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayError();

        void onVideoPlayEnd();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayStart();
    }

    private final long videoDuration;
    private View drawView;
    public AdInteractionListener interactionListener;

    /**
     * @param videoDuration ms
     */
    public KsDrawAd(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
            drawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null)
                        interactionListener.onAdClicked();
                }
            });
            drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (interactionListener != null)
                        interactionListener.onAdShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
