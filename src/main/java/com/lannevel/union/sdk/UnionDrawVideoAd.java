/*
 * Defines what a loaded draw video ad offers the app, whatever network it came from: its AdInfo,
 * validity, listeners, rendering, its view and lifecycle calls. Loaders hand lists of these to
 * UnionDrawVideoAdListener, and DrawAdPreloader keeps them per slot.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * A draw video ad from one network, as the app and the preloader reach it.
 */
public interface UnionDrawVideoAd
{
    AdInfo getAdInfo();
    
    /**
     * DrawAdPreloader.getPreloadAd discards any kept ad for which this returns false.
     */
    boolean isValid();
    
    void setInteractionListener(InteractionListener listener);
    
    void setVideoListener(VideoListener videoListener);
    
    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);
    
    /**
     * In the example, render is called after the interaction listener is set and before the view
     * from getDrawView is added to the activity.
     */
    void render();
    
    View getDrawView();
    
    /**
     * The network of the wrapped ad.
     */
    String getSource();
    
    /**
     * The source that the ad's AdInfo names, or null without one.
     */
    String source();
    
    void destroy();
    
    void resume();
    
    void release();
    
    interface InteractionListener
    {
        void onAdClick(View view, int type);
        
        void onAdShow(View view, int type);
        
        void onRenderFail(View view, String msg, int code);
        
        void onRenderSuccess(View view, float width, float height);
    }
    
    interface VideoListener
    {
        void onVideoLoad();
        
        void onVideoError(int errorCode, int extraCode);
        
        void onVideoAdStartPlay();
        
        void onVideoAdPaused();
        
        void onVideoAdContinuePlay();
        
        void onProgressUpdate(long current, long duration);
        
        void onVideoAdComplete();
    }
    
    /**
     * Told of the download confirmation of a download ad.
     */
    interface CustomItemClickListener
    {
        void onTitleClick(int type);
        
        void onDownload();
        
        void onCancel();
    }
    
    /**
     * The network loaders call onLoad with every ad that one network load returned. They call
     * onError only when the waterfall could not move on to another entry.
     */
    interface UnionDrawVideoAdListener
    {
        void onLoad(List<UnionDrawVideoAd> ads);
        
        void onError(int code, String msg);
    }
}
