/*
 * Callbacks for showing or hiding progress and receiving a feedback result or a failure message.
 */
package com.evnevia.courselive.ui.view;

import com.evnevia.courselive.model.pojoVO.SmsSuccessResponseData;

public interface FeedBackView {
    void showProgress(String msg);

    void hideProgress();

    void feedBack(SmsSuccessResponseData smsSuccessResponseData);

    void getFail(String msg);
}
