/*
 * Declares the calls a network loader makes back into its waterfall: delivering loaded data,
 * asking for the next entry or a given network, checking exhaustion, and passing on reward
 * verification, errors, failure and close.
 */
package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * What a loader calls back on its waterfall: on a network's error it moves on to the next entry
 * unless the waterfall is exhausted.
 */
public interface WaterfallCallback
{
    void onDataReady(Object obj);
    
    void loadNextWaterfall(String unitId);
    
    void loadAdByNetwork(String payload, String unitId);
    
    boolean isWaterfallExhausted();
    
    void onRewardVerify(List<String> list, UnionRewardVideoAd ad);
    
    boolean onAdError(int code, String msg);
    
    void onAdFailed(String msg);
    
    void onAdClose();
}
