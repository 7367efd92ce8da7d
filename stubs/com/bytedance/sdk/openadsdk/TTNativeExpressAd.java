/*
 * The network's TTNativeExpressAd is an interface that renders on its own; here render succeeds at
 * once with the constructor's size and never fails, and a render before
 * setExpressInteractionListener is lost.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the tt network's express ad: render() answers onRenderSuccess with its view and
 * size, a click on that view answers onAdClicked and attaching it to a window answers onAdShow.
 * Each listener it is given is kept so that a test can fire the network's other events.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onClickRetry();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    private final View expressView;
    private final float width;
    private final float height;
    public int interactionType = 3;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public ExpressAdInteractionListener interactionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(Context context, float width, float height) {
        this.width = width;
        this.height = height;
        this.expressView = new View(context);
        expressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null)
                    interactionListener.onAdClicked(v, interactionType);
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null)
                    interactionListener.onAdShow(v, interactionType);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void render() {
        if (interactionListener != null)
            interactionListener.onRenderSuccess(expressView, width, height);
    }

    /**
     * destroy only sets the flag; the view and the listeners stay in place.
     */
    public void destroy() {
        destroyed = true;
    }
}
