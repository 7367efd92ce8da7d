/*
 * Builds the confirmation dialog for download ads. showDownloadSureDialog reads the current
 * activity from UnionActivityUtils and sets the dialog layout. It fills in the app name and title
 * from AdInfo and wires the two buttons so each one dismisses the dialog before telling the
 * listener. The caller decides whether and when to show the returned dialog.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * The library's dialogs.
 */
public final class UnionSDKDialog
{
    /**
     * Receives the user's choice: each button press runs one of the two methods, and only after
     * the dialog is dismissed.
     */
    public interface OnDownloadDialogBtnClickListener
    {
        void onDownload();
        
        void onCancel();
    }
    
    /**
     * The private constructor leaves the class as a holder of static builders only.
     */
    private UnionSDKDialog()
    {
    }
    
    /**
     * The download confirmation of a download ad, not yet shown: the ad's app name and title with
     * a download and a cancel button, each of which dismisses it. It is made on the current
     * activity when there is one, since an application context cannot show a window.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo)
    {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // When no activity is tracked, the dialog is built on the passed context instead, so a
        // dialog is returned even after the last tracked activity is destroyed.
        final Dialog dialog = new Dialog(activity != null ? activity : context);
        dialog.setContentView(R.layout.dialog_download_sure);
        ((TextView) dialog.findViewById(R.id.tv_dialog_app_name)).setText(adInfo.appName);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(adInfo.title);
        dialog.findViewById(R.id.btn_dialog_download).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissing first means the dialog is already closed when the listener runs, even
                // if onDownload throws.
                dialog.dismiss();
                listener.onDownload();
            }
        });
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        return dialog;
    }
}
