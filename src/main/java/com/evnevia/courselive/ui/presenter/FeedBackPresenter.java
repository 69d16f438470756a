/*
 * Posts a question feedback report and tells FeedBackView the result. The AddQuestionFeedbackBean
 * goes through WanService.feedBack and the shared transformers. The reply, typed as
 * SmsSuccessResponseData, is handed to the view's feedBack method, and errors are passed to
 * getFail. No progress dialog is shown.
 */
package com.evnevia.courselive.ui.presenter;

import com.evnevia.courselive.api.WanService;
import com.evnevia.courselive.helper.rxjavahelper.RxObserver;
import com.evnevia.courselive.helper.rxjavahelper.RxResultHelper;
import com.evnevia.courselive.helper.rxjavahelper.RxSchedulersHelper;
import com.evnevia.courselive.model.pojo.AddQuestionFeedbackBean;
import com.evnevia.courselive.model.pojoVO.SmsSuccessResponseData;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.view.FeedBackView;

import io.reactivex.disposables.Disposable;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {
    /**
     * The Disposable is not stored, so the request runs to its end even if the screen goes away.
     */
    public void feedBack(AddQuestionFeedbackBean bean){
        WanService.feedBack(bean)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxResultHelper.handleResult())
                .subscribe(new RxObserver<SmsSuccessResponseData>() {
                    @Override
                    public void _onNext(SmsSuccessResponseData smsSuccessResponseData) {
                        getView().feedBack(smsSuccessResponseData);
                    }

                    @Override
                    public void _onError(String message) {
                        getView().getFail(message);
                    }

                    // The completion and subscription hooks do nothing. Any busy state the view
                    // sets for this request must therefore be cleared by the view when feedBack or
                    // getFail arrives.
                    @Override
                    public void _onComplete() {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }
                });
    }


}
