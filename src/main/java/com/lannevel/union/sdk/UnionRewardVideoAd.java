package com.lannevel.union.sdk;

/**
 * A reward video ad. Only a parameter type of WaterfallCallback.onRewardVerify so far.
 */
public interface UnionRewardVideoAd
{
}
