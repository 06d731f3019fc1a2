/*
 * Reports whether SDK start-up succeeded, or gives its ErrorMessage.
 */
package com.liuguilin.topflowengine.impl;

import com.liuguilin.topflowengine.entity.ErrorMessage;

/**
 * SDK 初始化回调
 */
public interface OnInitListener {

    void onSuccess();

    void onFail(ErrorMessage message);
}
