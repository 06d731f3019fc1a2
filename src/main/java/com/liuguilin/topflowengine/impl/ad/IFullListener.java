/*
 * Adds skip and timeout events to the interstitial callbacks for full ads.
 */
package com.liuguilin.topflowengine.impl.ad;

/**
 * 开屏（全屏）广告回调
 */
public interface IFullListener extends IInterstitialListener {

    void onSkip();

    void onTimeout();
}
