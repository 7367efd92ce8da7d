/*
 * The network's TTDrawFeedAd is an interface whose video really plays; here video and download
 * events reach the kept listeners only when a test calls them.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tt network's draw feed ad. Its ad view is a plain view; a click on a registered
 * view answers onAdCreativeClick, and attaching the container to a window answers onAdShow. What
 * the network decides (interaction type, texts, images) is public for a test to set, and each
 * listener it is given is kept so that a test can fire the network's other events.
 */
public class TTDrawFeedAd implements TTFeedAd {
    private final String title;
    private final double videoDuration;
    private final View adView;
    public int interactionType = 3;
    public String description = "";
    public String buttonText = "";
    public TTImage icon;
    public TTImage videoCoverImage;
    public Bitmap adLogo;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public AdInteractionListener interactionListener;
    public VideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    /**
     * @param videoDuration seconds
     */
    public TTDrawFeedAd(Context context, String title, double videoDuration) {
        this.title = title;
        this.videoDuration = videoDuration;
        this.adView = new View(context);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public View getAdView() {
        return adView;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.interactionListener = listener;
        // Clicks on clickViews answer onAdCreativeClick too, where the network answers onAdClicked
        // for those views.
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null)
                        interactionListener.onAdCreativeClick(v, TTDrawFeedAd.this);
                }
            });
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null)
                    interactionListener.onAdShow(TTDrawFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void destroy() {
        destroyed = true;
    }
}
