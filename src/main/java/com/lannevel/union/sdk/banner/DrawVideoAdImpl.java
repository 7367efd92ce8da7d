/*
 * Wraps one draw-style video ad from one of several channels (adx, a tt feed or express ad, ks or
 * gdt) behind the UnionDrawVideoAd interface. Each constructor stores exactly one channel ad with
 * its AdInfo and slot and fixes the source string, and each method branches on that string plus a
 * non-null ad field. setInteractionListener is the main entry: it builds or requests the channel's
 * view, connects click, show, video and download callbacks to the caller's listeners and
 * AdEventReporter, and reports render success. render() then starts adx playback or the
 * detail-card animation of the generic tt layout. Video callbacks share videoStartTime,
 * remainingTime and one static countdown timer, which release() cancels along with references,
 * animations and listeners.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.download.AdDownloadTracker;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.preload.DrawAdPreloader;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one channel ad field is non-null per instance, so each method needs both the source test
 * and the null test on that field to pick its branch; both tt constructors use "tt", which is why
 * tt branches also check which of the two tt fields is set.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Set only by the constructors to "adx", "tt", "ks" or "gdt"; every comparison is
     * case-insensitive, and getSource() returns it unchanged.
     */
    private String source;
    private TTDrawFeedAd ttDrawFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private LiquidDrawVideoAd adxDrawAd;
    private NativeUnifiedADData gdtAd;
    private View drawView;
    /**
     * Capture time in milliseconds, set by every constructor; getCacheTime and isValid measure the
     * ad's age from this value.
     */
    private long createTime = 0L;
    UnionAdSlot adSlot;
    /**
     * Detail-bar animation of the generic tt feed layout; render() cancels the previous one before
     * loading a new one, and release() cancels it.
     */
    private Animator animator;
    /** Runs the detail card's delayed steps, so that release() can drop them. */
    private final Handler detailHandler = new Handler(Looper.getMainLooper());
    /**
     * Most getters read this and fall back to a fixed default when it is null; reporting calls
     * receive it as is, and createGdtView writes iconUrl into it.
     */
    AdInfo adInfo;

    /**
     * Leaves scene at 0; no adx branch reads scene, so the value does not matter here.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Unlike the ks and gdt constructors, which take scene as an argument, this one reads it from
     * the slot, so adSlot must be non-null here while the other constructors only store it.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ttAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttDrawFeedAd = ttAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Chooses layout and behaviour: for the tt feed ad, values 1, 2 and 3 use the tt-specific
     * layout and any other value the generic layout with the animated detail card; 1 adds the
     * reward text and countdown, 3 hides the info block until 3.5 s after show; in createGdtView,
     * 0 shows the detail card instead of the info block.
     */
    int scene;
    /**
     * Built by setInteractionListener only for scenes 1 to 3; the show callback and the countdown
     * ticks read it later.
     */
    TTDrawVideoAdViewHolder ttViewHolder;

    /**
     * Leaves scene at 0; this ad renders itself through ttExpressAd.render() at the end of
     * setInteractionListener.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ttAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ttAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The scene argument only matters for the countdown in the ks video callbacks, since the ks
     * view comes from the SDK.
     */
    public DrawVideoAdImpl(KsDrawAd ksAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * The scene argument decides which parts of the gdt layout createGdtView shows.
     */
    public DrawVideoAdImpl(NativeUnifiedADData nativeUnifiedADData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAd = nativeUnifiedADData;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    /**
     * 广告创建后经过的时间，秒
     */
    public String getCacheTime() {
        // Integer division truncates to whole seconds before the string concatenation, e.g. an age
        // of 125,400 ms gives "125".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    public String getWfSort() {
        // Returns "" only when there is no AdInfo; otherwise the stored wfSort as it is, which may
        // itself be null.
        if (adInfo == null) return "";
        return adInfo.wfSort;
    }

    public String getTitle() {
        // adx reads the title from the ad object; the other channels read the title kept in
        // adInfo, and any missing data falls through to "".
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    public String getCpm() {
        // Returns the string "0", not null, when there is no AdInfo, so callers can parse it
        // without a null check.
        if (adInfo != null) return adInfo.cpm;
        return "0";
    }

    public boolean isValid() {
        // Default lifetime is 20 × 60 × 1000 = 1,200,000 ms, replaced by adInfo.validTime when
        // that is positive; with the default, an ad created 19 minutes ago is valid and one
        // created 21 minutes ago is not, and the test is strictly less than.
        long validTime = 20 * 60 * 1000L;
        if (adInfo != null && adInfo.validTime > 0) validTime = adInfo.validTime;
        return System.currentTimeMillis() - createTime < validTime;
    }

    public String getId() {
        // Same dispatch as getTitle: adx asks the ad object, the rest use adInfo.id, and "" when
        // nothing matches.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    public double getVideoDuration() {
        // Returns seconds as a double: adx takes the ad's own duration, while the other channels
        // convert adInfo.videoDuration from milliseconds, e.g. 15,500 becomes 15.5; 0 when nothing
        // matches.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        return 0;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public int getProType() {
        // -1 marks the missing-AdInfo case, distinct from any stored proType.
        if (adInfo == null) return -1;
        return adInfo.proType;
    }

    public void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        // Only the first listener is kept; any later call returns here without rewiring callbacks
        // or rendering again, so the view is built once per listener lifetime.
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        // For adx only render success is forwarded, through the listener argument; the show, click
        // and render-failure callbacks are empty, so adx reports none of these to the caller or to
        // AdEventReporter.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                    listener.onRenderSuccess(view, width, height);
                }
            });
            // Starts the adx render; success arrives later through the callback above, and the
            // method returns so no other branch runs.
            adxDrawAd.render();
            return;
        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            View inflateView = null;
            // Scenes 1 to 3 use the tt-specific layout; scene 3 starts with the info container
            // hidden so the show callback can slide it in later.
            if (scene == 1 || scene == 2||scene==3) {
                if (ttDrawFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    inflateView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(inflateView);
                    if(scene==3){
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    }else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View draw = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // The cover is loaded only when both the image and its URL exist; otherwise
                    // img_thumb keeps whatever the layout gives it.
                    if(ttDrawFeedAd.getVideoCoverImage()!=null&&ttDrawFeedAd.getVideoCoverImage().getImageUrl()!=null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Interaction type 4 gets the download wording and anything else the landing
                    // wording; the same type test below decides how the title is wired and whether
                    // a download listener is set.
                    ttViewHolder.ad_action.setText(ttDrawFeedAd.getInteractionType()== 4?R.string.feed_ad_action_download:R.string.feed_ad_action_landing);
                   // Scene 1 shows the countdown label only when adInfo has a positive duration,
                   // the same condition under which onVideoAdStartPlay starts the timer, and shows
                   // the reward text; scenes 2 and 3 hide the label and show the ad title instead.
                   if(scene==1){
                       if(adInfo!=null&&adInfo.videoDuration>0)
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        else
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                       ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                   }else {
                       ttViewHolder.ad_video_time.setVisibility(View.GONE);
                       ttViewHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                   }

                    // The container and the action view are always click views; the title joins
                    // them only for non-download types, while for type 4 it opens a confirmation
                    // dialog instead. The creative list stays empty.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(ttViewHolder.layout_container_ad);
                    ArrayList<View> creativeViewList = new ArrayList<>();
                    if(ttDrawFeedAd.getInteractionType()!=4) {
                        clickViewList.add(ttViewHolder.layoutTitle);
                    }else {
                        // Confirming the dialog performs a click on layoutAction, which is
                        // registered with the SDK, so the download goes through the SDK's normal
                        // click handling; onTitleClick fires on every title click, but the dialog
                        // appears only while the current activity exists and is neither destroyed
                        // nor finishing.
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        ttViewHolder.layoutAction.performClick();
                                        if (customItemClickListener != null)
                                            customItemClickListener.onDownload();
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null)
                                            customItemClickListener.onCancel();
                                    }
                                }, adInfo);

                                if (customItemClickListener != null)
                                    customItemClickListener.onTitleClick(ttDrawFeedAd.getInteractionType());
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&  !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing())
                                    dialog.show();
                            }
                        });
                    }
                    clickViewList.add(ttViewHolder.layoutAction);


                    // Of the two click callbacks only onAdCreativeClick reports the click and
                    // forwards it; onAdClicked is left empty.
                    ttDrawFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null)
                                interactionListener.onAdClick(view, 0);
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null)
                                interactionListener.onAdShow(null, 0);
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportImpression(adInfo);
                            DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                            RelativeLayout hideView=null;
                            if(ttViewHolder!=null){
                                hideView=ttViewHolder.adInfoContainer;
                            }
                            if(hideView!=null) {
                                try {
                                    // Timeline for scene 3: after 3000 ms the animation is built,
                                    // and 500 ms later the container becomes visible and slides
                                    // from one own height below (fromY 1.0 relative to self) to
                                    // its place over 400 ms, so the info appears 3.5 s after show.
                                    if (scene == 3) {
                                        //3秒后从底部滑入显示广告信息
                                        RelativeLayout finalHideView = hideView;
                                        hideView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (finalHideView != null) {
                                                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
                                                    translateAnimation.setDuration(400);
                                                    finalHideView.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            finalHideView.setVisibility(View.VISIBLE);
                                                            finalHideView.startAnimation(translateAnimation);
                                                        }
                                                    }, 500);
                                                }
                                            }
                                        }, 3000);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });

                    // Video events are forwarded to videoListener when one is set; errors, pauses
                    // and completion are also reported, and scene 1 drives the countdown label
                    // from here.
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null)
                                videoListener.onVideoLoad();
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null)
                                videoListener.onVideoError(errorCode, extraCode);
                            // Errors are reported with the fixed code 60009 and the SDK codes
                            // joined as "errorCode:extraCode", e.g. "-1:2".
                            AdEventReporter.reportVideoError(adInfo.adPosId, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            // Recorded so the pause callback can report how long the video ran.
                            videoStartTime = System.currentTimeMillis();
                            if (videoListener != null)
                                videoListener.onVideoAdStartPlay();
                            // Only scene 1 with a positive duration counts down; any running timer
                            // is cancelled first because the timer is static and shared, and
                            // remainingTime restarts at the full duration, e.g. 15,000 ms.
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                remainingTime = (long) adInfo.videoDuration;
                                // Ticks about once a second; the label shows millisUntilFinished /
                                // 1000 truncated, e.g. 14,987 gives "14s", and remainingTime drops
                                // 1000 per tick so a resume can restart from what is left;
                                // exceptions are swallowed so a label problem does not stop the
                                // ticks.
                                timer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingTime = remainingTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0" + "s");
                                            } else
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                        } catch (Exception e) {

                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                };
                                timer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports the milliseconds since videoStartTime, e.g. a start at
                            // 1,000,000 and a pause at 1,012,500 give 12,500, then zeroes the
                            // start; cancelling the timer keeps remainingTime at its last value.
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                            videoStartTime = 0;
                            if (videoListener != null)
                                videoListener.onVideoAdPaused();
                            if (timer != null) timer.cancel();
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (videoListener != null)
                                videoListener.onVideoAdContinuePlay();
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null)
                                videoListener.onProgressUpdate(current, duration);
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.reportVideoComplete(adInfo);
                            if (videoListener != null)
                                videoListener.onVideoAdComplete();
                        }

                    });

                    // Download reporting is wired only for interaction type 4.
                    if (ttDrawFeedAd.getInteractionType() == 4) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            // The flags live in this listener instance: onDownloadActive fires
                            // repeatedly with progress, but the start is reported once, and the
                            // finish is reported once and tracked by downloadTrackId when adInfo
                            // is present.
                            private boolean activeReported = false;
                            private boolean finishReported = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!activeReported) {
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    activeReported = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!finishReported) {
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null)
                                        AdDownloadTracker.track(adInfo.downloadTrackId, adInfo);
                                    finishReported = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                    // Clearing first keeps the SDK view as the only child of video_layout.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(draw);
                }
            } else if (ttDrawFeedAd != null) {
                Context context = AdUnionTool.getAdTool().getContext();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);
                inflateView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                viewHolder = new DrawVideoAdViewHolder(inflateView);
                viewHolder.video_layout.setVisibility(View.VISIBLE);
                View draw = ttDrawFeedAd.getAdView();
                ttDrawFeedAd.setCanInterruptVideoPlay(true);

                // The icon URL fills both the head icon and the app icon; without one, both fall
                // back to the SDK's ad logo bitmap.
                if(ttDrawFeedAd.getIcon()!=null&&ttDrawFeedAd.getIcon().getImageUrl()!=null) {
                    Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
                    Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
                }else {
                    viewHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    viewHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                }
                if(ttDrawFeedAd.getVideoCoverImage()!=null&&ttDrawFeedAd.getVideoCoverImage().getImageUrl()!=null) {
                    Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
                }
                viewHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                viewHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());
                viewHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                viewHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());
                // The logo is sized to 28 × 16 dp in pixels; the span covers characters 1 to 3 of
                // " ad", so the image replaces "ad" while the leading space separates it from the
                // appended description.
                Drawable drawableIcon = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                drawableIcon.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
                ImageSpan imageSpan = new ImageSpan(drawableIcon);
                SpannableString spannableString = new SpannableString(" ad");
                spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.tv_desc.append(spannableString);
                viewHolder.video_layout.removeAllViews();
                viewHolder.video_layout.addView(draw);
                // The SDK duration is in seconds, so the bar's maximum is in milliseconds, e.g.
                // 15.2 gives 15,200; the cast truncates any fraction of a millisecond.
                int max = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                viewHolder.pb_ad.setMax(max);
                // Close slides the detail card 1000 px to the left over 300 ms; the end check
                // requires the translation to be exactly -1000, so the bottom bar slides back to 0
                // only when the card actually reached that end.
                viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.rl_ad_detail_card.animate()
                                .translationX(-1000)
                                .setDuration(300)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        //底部条滑入 页面
                                        if (viewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                            viewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).start();
                    }
                });
                viewHolder.tv_video_ad_action.setSelected(true);
                // When the button text equals the view_detail string, " >" is appended to both
                // labels; other texts are shown unchanged.
                if(context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())){
                    viewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText()+" >");
                    viewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText()+" >");
                }else {
                    viewHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    viewHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                }
                // Container, button and text label are click views; the creative list stays empty.
                List<View> clickViewList = new ArrayList<>();
                clickViewList.add(viewHolder.layout_container_ad);
                List<View> creativeViewList = new ArrayList<>();
                clickViewList.add(viewHolder.btn_video_ad_action);
                clickViewList.add(viewHolder.tv_video_ad_action);
                // Same show and click handling as the scene 1 to 3 path, without the delayed
                // slide-in of the info container.
                ttDrawFeedAd.registerViewForInteraction(viewHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        AdEventReporter.reportClick(adInfo);
                        if (interactionListener != null)
                            interactionListener.onAdClick(view, 0);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (interactionListener != null)
                            interactionListener.onAdShow(null, 0);
                        AdEventReporter.reportShow(adInfo);
                        AdEventReporter.reportImpression(adInfo);
                        DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                    }
                });

                // Same video handling as the scene 1 to 3 path, but without the countdown.
                ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        if (videoListener != null)
                            videoListener.onVideoLoad();
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null)
                            videoListener.onVideoError(errorCode, extraCode);
                        AdEventReporter.reportVideoError(adInfo.adPosId, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null)
                            videoListener.onVideoAdStartPlay();
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                        videoStartTime = 0;
                        if (videoListener != null)
                            videoListener.onVideoAdPaused();
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        if (videoListener != null)
                            videoListener.onVideoAdContinuePlay();
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null)
                            videoListener.onProgressUpdate(current, duration);
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null)
                            videoListener.onVideoAdComplete();
                    }

                });

                // As above, the one-time start and finish reports apply only to interaction type
                // 4.
                if (ttDrawFeedAd.getInteractionType() == 4) {
                    ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean activeReported = false;
                        private boolean finishReported = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!activeReported) {
                                AdEventReporter.reportDownloadStart(adInfo);
                                activeReported = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!finishReported) {
                                AdEventReporter.reportDownloadFinish(adInfo);
                                if (adInfo != null)
                                    AdDownloadTracker.track(adInfo.downloadTrackId, adInfo);
                                finishReported = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
            // drawView keeps the inflated root for getDrawView; success is reported synchronously
            // with sizes 0 and 0, through the field, which holds the same listener as the
            // argument.
            drawView = inflateView;
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // ks reports success first, with the SDK view for the current activity, the screen
            // width in dp and the height from UIUtils; there is no return, so control falls to the
            // express check below, which fails because source is "ks".
            if (listener != null) {
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }

            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {

                @Override
                public void onAdClicked() {
                    if (interactionListener != null)
                        interactionListener.onAdClick(null, 0);
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null)
                        interactionListener.onAdShow(null, 0);
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportImpression(adInfo);
                    DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null)
                        videoListener.onVideoError(403, 403);
                    AdEventReporter.reportVideoError(adInfo.adPosId, "ks", 60009, 403 + ":" + 403);
                }

                @Override
                public void onVideoPlayEnd() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null)
                        videoListener.onVideoAdComplete();
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null)
                        videoListener.onVideoAdPaused();
                    if (timer != null) timer.cancel();
                }

                @Override
                public void onVideoPlayResume() {
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null)
                        videoListener.onVideoAdContinuePlay();

                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        timer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0" + "s");
                                    } else
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        timer.start();
                    }

                }

                @Override
                public void onVideoPlayStart() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null)
                        videoListener.onVideoAdStartPlay();
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        timer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0" + "s");
                                    } else
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                } catch (Exception e) {

                                }
                                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                            }

                            @Override
                            public void onFinish() {
                            }
                        };
                        timer.start();
                    }
                }
            });
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            // The gdt view is built and bound by createGdtView, then reported synchronously with
            // sizes 0 and 0.
            drawView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
            return;
        }

        // Reached only by the express ad: a tt source with ttDrawFeedAd null skips the tt branch
        // above, and the adx, tt feed and gdt branches all return before this point.
        if ("tt".equalsIgnoreCase(source) && ttExpressAd!=null) {

            ttExpressAd.setCanInterruptVideoPlay(true);
            // Unlike the feed paths, express callbacks pass the SDK's view and type through;
            // success and failure arrive asynchronously after render() below.
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null)
                        interactionListener.onAdClick(view, type);
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null)
                        interactionListener.onAdShow(view, type);
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportImpression(adInfo);
                    DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null)
                        interactionListener.onRenderFail(view, msg, code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null)
                        interactionListener.onRenderSuccess(view, width, height);
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null)
                        videoListener.onVideoLoad();
                }

                @Override
                public void onClickRetry() {

                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null)
                        videoListener.onVideoError(errorCode, extraCode);
                    AdEventReporter.reportVideoError(adInfo.adPosId, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null)
                        videoListener.onVideoAdStartPlay();
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null)
                        videoListener.onVideoAdPaused();
                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null)
                        videoListener.onVideoAdContinuePlay();
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null)
                        videoListener.onProgressUpdate(current, duration);
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.reportVideoComplete(adInfo);
                    if (videoListener != null)
                        videoListener.onVideoAdComplete();
                }

            });
            // As with the feed ad, download reporting is added only for interaction type 4, and
            // the start and finish flags keep each report to once per listener.
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean activeReported = false;
                    private boolean finishReported = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!activeReported) {
                            AdEventReporter.reportDownloadStart(adInfo);
                            activeReported = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!finishReported) {
                            AdEventReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null)
                                AdDownloadTracker.track(adInfo.downloadTrackId, adInfo);
                            finishReported = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }
            // Rendering is asynchronous; the result reaches the caller through onRenderSuccess or
            // onRenderFail above.
            ttExpressAd.render();
        }
    }

    /**
     * Read by the ks countdown ticks inside their try blocks.
     */
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Generic tt layout holder, built in setInteractionListener and read by render(); release()
     * sets it to null.
     */
    DrawVideoAdViewHolder viewHolder;
    /**
     * Play start time in ms, set on each start and zeroed after each pause report.
     */
    long videoStartTime = 0;
    /**
     * Milliseconds left on the scene-1 countdown, decreased 1000 per tick; a resume restarts from
     * it only when it is positive, and it stays 0 unless a scene-1 start set it.
     */
    long remainingTime = 0;
    /**
     * Static, so one countdown exists across all instances in the process; each start cancels the
     * current one first, and release() cancels whichever timer is current.
     */
    static CountDownTimer timer;
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * All callbacks read these fields when the event fires, so the setters may be called before or
     * after setInteractionListener; release() sets them to null.
     */
    UnionDrawVideoAd.VideoListener videoListener;
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;


    /**
     * Can be replaced at any time; events already bound use the new value from then on.
     */
    public void setVideoListener(UnionDrawVideoAd.VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Receives the title-click and download-dialog choices from the tt and gdt title views.
     */
    public void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    @Override
    public void render() {
        // adx playback is posted to the main looper, so render() may be called from any thread for
        // adx.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
            return;
        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // Only the generic tt layout animates; scenes 1 to 3, the express ad, ks and gdt do
            // nothing here. viewHolder comes from setInteractionListener, so that call must come
            // first.
            if (scene != 1 && scene != 2 && scene != 3) {
                // A previous run is cancelled so render() can be called again; the lines after it
                // reset the button, card and bar to the start state of a new run.
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                viewHolder.btn_video_ad_action.setVisibility(View.GONE);
                viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                viewHolder.rl_ad_detail_card.setTranslationX(-1000);
                viewHolder.rl_ad_detail_card.clearAnimation();
                viewHolder.ll_ad_detail.setTranslationX(0);
                viewHolder.ll_ad_detail.clearAnimation();
                viewHolder.btn_video_ad_action.setSelected(false);
                // Loaded fresh on every call and aimed at the bottom bar ll_ad_detail.
                animator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                animator.setTarget(viewHolder.ll_ad_detail);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        //按钮出现、底部条滑出，自动滑入开启关闭按钮
                        detailHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                            }
                        }, 3000);
                        detailHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.btn_video_ad_action.setSelected(true);
                            }
                        }, 5 * 1000);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //底部条滑入 页面
                        viewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        viewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        }
    }

    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String source() {
        if (adInfo != null) return adInfo.source;
        return null;
    }

    @Override
    public void destroy() {
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    @Override
    public void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    /**
     * Drops references, cancels the animator with its delayed steps and the shared timer, and
     * clears all listeners.
     * Afterwards the source-based accessors return their empty defaults for adx, tt and ks because
     * the ad fields are null.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }

        // The tt feed ad is only dropped here; calling destroy() is what destroys it.
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }
        if(ttExpressAd != null){
            ttExpressAd.destroy();
        }

        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        // Cancelling ends the animator, whose end listener still reads viewHolder.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        detailHandler.removeCallbacksAndMessages(null);
        viewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    private static int dp2px(Context context, float dp) {
        // Converts with the display density and rounds half up, e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Builds the gdt view, binds the ad to the container, adds a media view for video ads and sets
     * the event listener, then returns the inflated root; it returns null only for a null ad.
     */
    private View createGdtView(NativeUnifiedADData ad) {
        if (ad == null) return null;
        Context context = AdUnionTool.getAdTool().getContext();

        View inflateView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(inflateView);

        // Layout and binding run inside the try: an exception skips the rest of this block,
        // including bindAdToView, but the media binding and event listener below still run and the
        // view is still returned.
        try {
            // Scene 3 hides the info container until exposure; scene 1 shows it with the reward
            // text and a countdown label if there is a duration; other scenes show the title
            // instead.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }
            List<View> clickViewList = new ArrayList<>();
            List<View> creativeViewList =new ArrayList<>();
            // Scene 0 shows the detail card in place of the info block: the app name comes from
            // the MIIT info, falling back to adInfo.appName when empty; the icon is a creative
            // view, the action text a click view, and close only hides the card.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                String appName = "";
                if (ad.getAppMiitInfo() != null)
                    appName = ad.getAppMiitInfo().getAppName();
                if (TextUtils.isEmpty(appName))
                    if (adInfo != null) appName = adInfo.appName;
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViewList.add(gdtViewHolder.iv_app_icon);
                clickViewList.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Copies the ad's icon URL into the shared adInfo, which the download dialog below
                // receives.
                adInfo.iconUrl = ad.getIconUrl();
                // Same title wiring as the tt path: non-app ads make the title a creative view,
                // and app ads open the confirmation dialog whose confirm clicks layoutAction;
                // onTitleClick gets the ad pattern type here.
                if(!ad.isAppAd()) {
                    creativeViewList.add(gdtViewHolder.layoutTitle);
                }else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtViewHolder.layoutAction.performClick();
                                    if (customItemClickListener != null)
                                        customItemClickListener.onDownload();

                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null)
                                        customItemClickListener.onCancel();
                                }
                            }, adInfo);

                            if (customItemClickListener != null)
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&  !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing())
                                dialog.show();
                        }
                    });
                }
                clickViewList.add(gdtViewHolder.layoutAction);
            }

            // Registers the container with the SDK together with the click and creative lists
            // built above.
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickViewList, creativeViewList);
        } catch (Exception e) {
        }

        // 2: 视频广告
        if (ad.getAdPatternType() == 2) {
                VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
                videoOptionBuilder.setAutoPlayPolicy(1);
                videoOptionBuilder.setAutoPlayMuted(false); // 是否静音
                videoOptionBuilder.setDetailPageMuted(true); // 是否静音
                videoOptionBuilder.setNeedProgressBar(false);// 是否自带一个进度条
                ad.bindMediaView(gdtViewHolder.video_layout, videoOptionBuilder.build(), new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {

                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                        // Only the load event is forwarded; the init, loading and ready callbacks
                        // are empty.
                        if (videoListener != null)
                            videoListener.onVideoLoad();
                    }

                    @Override
                    public void onVideoStart() {
                        // Same countdown start as the other channels: scene 1 with a positive
                        // duration, the shared timer cancelled, and the countdown starting at the
                        // full duration.
                        videoStartTime = System.currentTimeMillis();
                        if (videoListener != null)
                            videoListener.onVideoAdStartPlay();
                        if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                            remainingTime = (long) adInfo.videoDuration;
                            BLogger.d("UAD_LOG", "onVideoStart");
                            timer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            gdtViewHolder.ad_video_time.setText("0" + "s");
                                        } else
                                            gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    } catch (Exception e) {

                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            timer.start();
                        }

                    }

                    @Override
                    public void onVideoPause() {
                        // Same pause report as the other channels; the timer is cancelled while
                        // remainingTime is kept.
                        AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                        videoStartTime = 0;
                        if (videoListener != null)
                            videoListener.onVideoAdPaused();
                        BLogger.d("UAD_LOG", "onVideoPause");
                        if (timer != null) timer.cancel();
                    }

                    @Override
                    public void onVideoResume() {
                        // No scene check here: remainingTime becomes positive only after a scene-1
                        // start, so for other scenes no timer is started.
                        if (videoListener != null)
                            videoListener.onVideoAdContinuePlay();
                        BLogger.d("UAD_LOG", "onVideoResume");
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (remainingTime > 0) {
                            timer = new CountDownTimer(remainingTime, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    try {
                                        remainingTime = remainingTime - 1000;
                                        if (millisUntilFinished < 0) {
                                            gdtViewHolder.ad_video_time.setText("0" + "s");
                                        } else
                                            gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    } catch (Exception e) {

                                    }
                                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                                }

                                @Override
                                public void onFinish() {
                                }
                            };
                            timer.start();
                        }

                    }

                    @Override
                    public void onVideoCompleted() {
                        // After reporting completion, the label is forced to "0s" because the last
                        // tick may have shown 1s.
                        AdEventReporter.reportVideoComplete(adInfo);
                        if (videoListener != null)
                            videoListener.onVideoAdComplete();
                        if (gdtViewHolder.ad_video_time != null) {
                            gdtViewHolder.ad_video_time.setText("0s");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // The error code is passed as both codes; the report joins code and
                        // message, e.g. "5004:" followed by the message.
                        if (videoListener != null)
                            videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                        AdEventReporter.reportVideoError(adInfo.adPosId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                    }

                    @Override
                    public void onVideoStop() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }
                });
        }

        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure acts like the tt show: forward with a null view, report show and
                // impression, preload for the slot, and for scene 3 slide the info container in
                // 3.5 s later.
                if (interactionListener != null)
                    interactionListener.onAdShow(null, 0);
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportImpression(adInfo);
                DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
                RelativeLayout hideView=null;
                if(gdtViewHolder!=null){
                    hideView=gdtViewHolder.adInfoContainer;
                }
                if(hideView!=null) {
                    try {
                        if (scene == 3) {
                            //3秒后从底部滑入显示广告信息
                            RelativeLayout finalHideView = hideView;
                            hideView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalHideView != null) {
                                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
                                        translateAnimation.setDuration(400);
                                        finalHideView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finalHideView.setVisibility(View.VISIBLE);
                                                finalHideView.startAnimation(translateAnimation);
                                            }
                                        }, 500);
                                    }
                                }
                            }, 3000);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onADStatusChanged() {
                // Non-app ads only set ad_action to landing. App ads map each status to both
                // labels: 0 and 32 get the download text, 1 the open text, 4 the progress, e.g. 37
                // ends in "37%", 8 and 16 fixed texts, and any other status the landing text;
                // failures are swallowed.
                try {
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    switch (ad.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onADError(AdError error) {
                // gdt errors become render failures with a null view, passing message and code.
                if (interactionListener != null)
                    interactionListener.onRenderFail(null, error.getErrorMsg(), error.getErrorCode());
            }

            @Override
            public void onADClicked() {
                // Clicks are forwarded with a null view and type 0, then reported.
                if (interactionListener != null)
                    interactionListener.onAdClick(null, 0);
                AdEventReporter.reportClick(adInfo);
            }
        });

        return inflateView;
    }
}
