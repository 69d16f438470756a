/*
 * Callbacks for showing or hiding progress and receiving user info or a failure message.
 */
package com.evnevia.courselive.ui.view;

import com.evnevia.courselive.model.pojoVO.UserInfoResponseData;

public interface PersonView {
    void showProgress(String msg);

    void hideProgress();

    void getUserInfoSuccess(UserInfoResponseData userInfoResponseData);

    void getFail(String msg);
}
