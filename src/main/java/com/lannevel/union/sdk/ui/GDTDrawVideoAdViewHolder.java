/*
 * Holds the views of the gdt draw-ad layout. It inherits every template lookup from
 * TTDrawVideoAdViewHolder and adds the detail card: the app icon, name, description, action label
 * and close view. All of them are found once in the constructor, from the same inflated root.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of the gdt layout (listitem_gdt_ad_draw_video): the tt template's views for scenes 1
 * to 3, and the detail card of scene 0.
 */
public class GDTDrawVideoAdViewHolder extends TTDrawVideoAdViewHolder
{
    public View rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    public View iv_close;
    
    public GDTDrawVideoAdViewHolder(View view)
    {
        // super(view) has to run first because it fills the inherited template fields from this
        // root, so the gdt layout needs the template ids as well; any id it lacks leaves that
        // field null.
        super(view);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
    }
}
