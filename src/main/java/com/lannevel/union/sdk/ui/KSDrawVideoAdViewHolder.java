/*
 * Holds a ks draw ad's countdown label; with no constructor, callers assign the field.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The views of a ks draw ad's template: only its countdown label.
 */
public class KSDrawVideoAdViewHolder
{
    public TextView ad_video_time;
}
