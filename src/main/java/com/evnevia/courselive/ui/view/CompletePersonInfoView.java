/*
 * Callbacks for a screen that shows or hides progress, receives a list of grade and subject
 * entries or an identity-change result, or is told of a failure message.
 */
package com.evnevia.courselive.ui.view;

import com.evnevia.courselive.model.pojoVO.ChangeIdentityResponseData;
import com.evnevia.courselive.model.pojoVO.GradeAndSubjectsResponseData;

import java.util.List;

public interface CompletePersonInfoView {
    void showProgress(String msg);

    void hideProgress();

    void getGradeAndSubjectsSuccess(List<GradeAndSubjectsResponseData> gradeAndSubjectsResponseDatas);

    void changeIdentitySuccess(ChangeIdentityResponseData changeIdentityResponseData);

    void fail(String msg);
}
