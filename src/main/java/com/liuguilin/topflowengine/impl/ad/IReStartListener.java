/*
 * A single callback that asks the caller to load an ad again.
 */
package com.liuguilin.topflowengine.impl.ad;

/**
 * 广告加载失败后请求重试
 */
public interface IReStartListener {

    void onReStart();
}
