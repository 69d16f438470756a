/*
 * Callbacks for progress display, a login result or login failure message, and success or failure
 * of sending an SMS code.
 */
package com.evnevia.courselive.ui.view;

import com.evnevia.courselive.model.pojoVO.LoginResponseData;

public interface LoginRegistView {
    void showProgress(String msg);

    void hideProgress();

    void loginSuccess(LoginResponseData loginResponseData);

    void loginFail(String msg);

    void sendSmsCodeSuccess();

    void sendSmsCodeFail();

}
