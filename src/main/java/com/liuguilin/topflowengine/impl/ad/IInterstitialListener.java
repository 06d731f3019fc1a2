/*
 * Base ad callbacks, also inherited by the full and reward listeners.
 */
package com.liuguilin.topflowengine.impl.ad;

import com.liuguilin.topflowengine.entity.ErrorMessage;

public interface IInterstitialListener {

    void onShow();

    void onClick();

    void onClose();

    void onError(ErrorMessage errorMessage);
}
