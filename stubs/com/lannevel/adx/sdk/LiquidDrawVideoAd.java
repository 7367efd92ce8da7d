package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the adx SDK's draw video ad: a plain view of the ad's size; render() answers
 * onRenderSuccess with that size, startVideo() sets playing until destroy().
 */
public class LiquidDrawVideoAd
{
    public interface InteractionListener
    {
        void onAdShow(View view, int type);
        
        void onAdClicked(View view, int type);
        
        void onRenderFail(View view, String msg, int code);
        
        void onRenderSuccess(View view, float width, float height);
    }
    
    private final String id;
    private final String title;
    private final double duration;
    private final View view;
    public InteractionListener interactionListener;
    public boolean playing;
    
    public LiquidDrawVideoAd(Context context, String id, String title, double duration, int width, int height)
    {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.view = new View(context);
        this.view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
    
    public String getId()
    {
        return id;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public double getDuration()
    {
        return duration;
    }
    
    public View getView()
    {
        return view;
    }
    
    public void setInteractionListener(InteractionListener listener)
    {
        this.interactionListener = listener;
    }
    
    public void render()
    {
        if (interactionListener != null)
        {
            interactionListener.onRenderSuccess(view, view.getLayoutParams().width, view.getLayoutParams().height);
        }
    }
    
    public void startVideo()
    {
        playing = true;
    }
    
    public void destroy()
    {
        playing = false;
        interactionListener = null;
    }
}
