/*
 * Receives the outcome of one backend request: the data text, or an ErrorMessage.
 */
package com.liuguilin.topflowengine.impl;

import com.liuguilin.topflowengine.entity.ErrorMessage;

/**
 * 网络请求回调，在主线程回调
 */
public interface OnHttpListener {

    /**
     * @param data 服务器返回的 data 内容（JSON 文本）
     */
    void onSuccess(String data);

    void onFail(ErrorMessage message);
}
