/*
 * Callbacks a screen implements to show or hide a progress message and receive an SMS result, a
 * phone-change result or a failure message.
 */
package com.evnevia.courselive.ui.view;

import com.evnevia.courselive.model.pojoVO.ChangeIdentityResponseData;
import com.evnevia.courselive.model.pojoVO.SmsSuccessResponseData;

public interface ChangePhoneView {
    void showProgress(String msg);

    void hideProgress();

    void getSmsSuccess(SmsSuccessResponseData smsSuccessResponseData);

    void changePhoneSuccess(ChangeIdentityResponseData changeIdentityResponseData);

    void getFail(String msg);
}
