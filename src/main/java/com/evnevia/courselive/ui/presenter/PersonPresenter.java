/*
 * Loads the signed-in user's profile for PersonView. WanService.getUserInfo is sent with no
 * arguments through the shared transformers. A "加载中..." dialog is shown from subscription until
 * the request errors or completes. The unwrapped UserInfoResponseData, or an error message, is
 * then passed to the view.
 */
package com.evnevia.courselive.ui.presenter;

import com.evnevia.courselive.api.WanService;
import com.evnevia.courselive.helper.rxjavahelper.RxObserver;
import com.evnevia.courselive.helper.rxjavahelper.RxResultHelper;
import com.evnevia.courselive.helper.rxjavahelper.RxSchedulersHelper;
import com.evnevia.courselive.model.pojoVO.UserInfoResponseData;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.view.PersonView;

import io.reactivex.disposables.Disposable;

public class PersonPresenter extends BasePresenter<PersonView> {
    /**
     * Each call starts a new request. Calling it again while one is pending opens a second dialog,
     * and the first result can arrive after the second.
     */
    public void getUserInfo(){
        WanService.getUserInfo()
                .compose(RxSchedulersHelper.io_main())
                .compose(RxResultHelper.handleResult())
                .subscribe(new RxObserver<UserInfoResponseData>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        getView().showProgress("加载中...");
                    }

                    @Override
                    public void _onNext(UserInfoResponseData userInfoResponseData) {
                        getView().getUserInfoSuccess(userInfoResponseData);
                    }

                    @Override
                    public void _onError(String message) {
                        // The message is reported, then the dialog is hidden. This matches
                        // _onComplete so either ending clears the loading state.
                        getView().getFail(message);
                        getView().hideProgress();

                    }

                    @Override
                    public void _onComplete() {
                        getView().hideProgress();

                    }
                });

    }


}
