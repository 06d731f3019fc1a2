/*
 * Receives the life of a feed ad from TopFlowSDK.feed, including failures.
 */
package com.liuguilin.topflowengine.impl.ad;

import com.liuguilin.topflowengine.entity.ErrorMessage;

public interface IFeedListener {

    void onShow();

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);
}
