/*
 * Backs the profile-completion screen with two independent requests: loading the grade and subject
 * choices, and submitting an identity change. Both follow the same path through WanService and the
 * shared RxSchedulersHelper and RxResultHelper transformers. Each opens a progress dialog on
 * subscribe and forwards the payload to CompletePersonInfoView. Errors are reported through fail,
 * and the dialog is closed on either error or completion.
 */
package com.evnevia.courselive.ui.presenter;

import com.evnevia.courselive.api.WanService;
import com.evnevia.courselive.helper.rxjavahelper.RxObserver;
import com.evnevia.courselive.helper.rxjavahelper.RxResultHelper;
import com.evnevia.courselive.helper.rxjavahelper.RxSchedulersHelper;
import com.evnevia.courselive.model.pojo.ChangeIdentityBean;
import com.evnevia.courselive.model.pojoVO.ChangeIdentityResponseData;
import com.evnevia.courselive.model.pojoVO.GradeAndSubjectsResponseData;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.view.CompletePersonInfoView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class CompletePersonInfoPresenter extends BasePresenter<CompletePersonInfoView> {


    /**
     * 获取年级科目
     */
    public void getGradeAndSubjects(){
        // The server's list arrives whole and is handed to getGradeAndSubjectsSuccess in one call.
        // It is not filtered or sorted here, so the view sees entries in response order.
        WanService.getGradeAndSubjects()
                .compose(RxSchedulersHelper.io_main())
                .compose(RxResultHelper.handleResult())
                .subscribe(new RxObserver<List<GradeAndSubjectsResponseData>>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Shows "获取信息中..." as soon as the request is subscribed.
                        getView().showProgress("获取信息中...");
                    }

                    @Override
                    public void _onNext(List<GradeAndSubjectsResponseData> gradeAndSubjectsResponseData) {
                        getView().getGradeAndSubjectsSuccess(gradeAndSubjectsResponseData);
                    }

                    @Override
                    public void _onError(String message) {
                        // Failure text goes to fail before the dialog is hidden. Both calls are
                        // needed because the dialog would otherwise stay up when the stream ends
                        // in an error instead of completing.
                        getView().fail(message);
                        getView().hideProgress();
                    }

                    @Override
                    public void _onComplete() {
                        getView().hideProgress();
                    }
                });
    }

    /**
     * Sends the ChangeIdentityBean through WanService.changeIdentity. The server's
     * ChangeIdentityResponseData is passed unchanged to changeIdentitySuccess.
     */
    public void getChangeIdentity(ChangeIdentityBean bean){
        WanService.changeIdentity(bean)
                .compose(RxSchedulersHelper.io_main())
                .compose(RxResultHelper.handleResult())
                .subscribe(new RxObserver<ChangeIdentityResponseData>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                        // A separate "提交中..." message distinguishes submitting from the grade and
                        // subject load.
                        getView().showProgress("提交中...");
                    }

                    @Override
                    public void _onNext(ChangeIdentityResponseData changeIdentityResponseData) {
                        getView().changeIdentitySuccess(changeIdentityResponseData);

                    }

                    @Override
                    public void _onError(String message) {
                        // Mirrors the error handling of the grade request: report the message,
                        // then close the dialog.
                        getView().fail(message);
                        getView().hideProgress();
                    }

                    @Override
                    public void _onComplete() {
                        getView().hideProgress();
                    }
                });
    }


}
