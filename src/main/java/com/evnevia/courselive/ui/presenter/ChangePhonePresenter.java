/*
 * Handles the two requests behind the phone-change screen: asking for an SMS code and submitting a
 * new phone number. Each method builds a WanService request and passes it through the shared
 * RxSchedulersHelper and RxResultHelper transformers. The unwrapped payload or an error message
 * then goes to the attached ChangePhoneView. Only the phone change opens and closes a progress
 * dialog; the SMS request reports its outcome without one.
 */
package com.evnevia.courselive.ui.presenter;

import com.evnevia.courselive.api.WanService;
import com.evnevia.courselive.helper.rxjavahelper.RxObserver;
import com.evnevia.courselive.helper.rxjavahelper.RxResultHelper;
import com.evnevia.courselive.helper.rxjavahelper.RxSchedulersHelper;
import com.evnevia.courselive.model.pojo.NewPhoneBean;
import com.evnevia.courselive.model.pojo.SmsCodeBean;
import com.evnevia.courselive.model.pojoVO.ChangeIdentityResponseData;
import com.evnevia.courselive.model.pojoVO.SmsSuccessResponseData;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.view.ChangePhoneView;

import io.reactivex.disposables.Disposable;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneView> {


    /**
     * The Disposable is not kept, so this request cannot be cancelled from the presenter. The view
     * hears back only through getSmsSuccess on a payload or getFail with the error text.
     */
    public void getSmsCode(SmsCodeBean bean) {
       WanService.getSmsCode(bean)
               .compose(RxSchedulersHelper.io_main())
               .compose(RxResultHelper.handleResult())
               .subscribe(new RxObserver<SmsSuccessResponseData>() {
                   // The payload has already passed through RxResultHelper.handleResult, so the
                   // view receives SmsSuccessResponseData rather than a wrapped response.
                   @Override
                   public void _onNext(SmsSuccessResponseData responseData) {
                       getView().getSmsSuccess(responseData);
                   }

                   @Override
                   public void _onError(String message) {
                       getView().getFail(message);
                   }

                   @Override
                   public void _onComplete() {

                   }

                   @Override
                   public void _onSubscribe(Disposable d) {

                   }
               });
    }


    /**
     * Sends the NewPhoneBean to WanService.changePhone. The resulting ChangeIdentityResponseData
     * goes to changePhoneSuccess.
     */
    public void changePhone(NewPhoneBean bean){
        WanService.changePhone(bean)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxResultHelper.handleResult())
                .subscribe(new RxObserver<ChangeIdentityResponseData>() {
                    // The "修改中..." dialog opens when the subscription starts, before any response
                    // arrives.
                    @Override
                    public void _onSubscribe(Disposable d) {
                        getView().showProgress("修改中...");
                    }

                    @Override
                    public void _onNext(ChangeIdentityResponseData changeIdentityResponseData) {
                        getView().changePhoneSuccess(changeIdentityResponseData);
                    }

                    // hideProgress is called here as well as in _onComplete so the dialog closes
                    // however the request ends. The failure message is passed to the view before
                    // the dialog is dismissed.
                    @Override
                    public void _onError(String message) {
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
