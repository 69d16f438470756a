/*
 * Runs the login request for LoginRegistView. The LoginBean goes through WanService.goLogin and
 * the shared transformers, while a progress dialog stays open for the duration of the call. The
 * result reaches the view through loginSuccess or loginFail.
 */
package com.evnevia.courselive.ui.presenter;

import com.evnevia.courselive.api.WanService;
import com.evnevia.courselive.helper.rxjavahelper.RxObserver;
import com.evnevia.courselive.helper.rxjavahelper.RxResultHelper;
import com.evnevia.courselive.helper.rxjavahelper.RxSchedulersHelper;
import com.evnevia.courselive.model.pojo.LoginBean;
import com.evnevia.courselive.model.pojoVO.LoginResponseData;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.view.LoginRegistView;

import io.reactivex.disposables.Disposable;

public class LoginRegistPresenter extends BasePresenter<LoginRegistView> {

    //登录
    public void toLogin(LoginBean body){

        // The body is sent as given; no field checks happen here, so the view must validate input
        // before calling toLogin.
        WanService.goLogin(body)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxResultHelper.handleResult())
                .subscribe(new RxObserver<LoginResponseData>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Opens the "正在登陆..." dialog once the login request is subscribed.
                        getView().showProgress("正在登陆...");
                    }

                    @Override
                    public void _onNext(LoginResponseData loginResponseData) {
                        // The dialog is not closed here. It closes in _onComplete, after the
                        // payload has been delivered.
                        getView().loginSuccess(loginResponseData);

                    }

                    @Override
                    public void _onError(String message) {
                        // loginFail is told first, then the dialog is hidden, because an error
                        // ends the stream without reaching _onComplete.
                        getView().loginFail(message);
                        getView().hideProgress();

                    }

                    @Override
                    public void _onComplete() {
                        getView().hideProgress();
                    }
                });
    }



}
