/*
 * Asks a new user to pick student or teacher. Picking student asks the server to change identity
 * through CompletePersonInfoPresenter; on success it saves the type and opens the main screen.
 * Picking teacher opens the profile-completion screen with no server call. Back must be pressed
 * twice within two seconds to close every activity.
 */
package com.evnevia.courselive.ui.common.activity;

import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojo.ChangeIdentityBean;
import com.evnevia.courselive.model.pojoVO.ChangeIdentityResponseData;
import com.evnevia.courselive.model.pojoVO.GradeAndSubjectsResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.presenter.CompletePersonInfoPresenter;
import com.evnevia.courselive.ui.teacher.activity.CompletePersonInfoActivity;
import com.evnevia.courselive.ui.view.CompletePersonInfoView;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.PrefUtils;

import java.util.List;

public class ChooseRoleActivity extends BaseActivity<CompletePersonInfoView, CompletePersonInfoPresenter> implements CompletePersonInfoView {
    @BindView(R.id.rg_student_or_teacher)
    RadioGroup rgStudentOrTeacher;
    @BindView(R.id.btn_choose_role)
    Button btnChooseRole;
    /**
     * Set by the radio group listener: "1" for the student button, "2" for any other checked id.
     */
    private String userType;
    /**
     * Starts at 0, so the first back press is always far more than 2000 ms later and shows the
     * toast.
     */
    private long firstTime = 0;

    @Override
    protected CompletePersonInfoPresenter createPresenter() {
        return new CompletePersonInfoPresenter();
    }

    @Override
    public void initListener() {
        rgStudentOrTeacher.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_student) {
                userType = "1";
            } else {
                userType = "2";
            }
            // The confirm button is turned on as soon as any role is picked.
            btnChooseRole.setEnabled(true);
        });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_chooserole;
    }


    @OnClick(R.id.btn_choose_role)
    public void onViewClicked() {
        if (userType.equals("1")) {
            ChangeIdentityBean changeIdentityBean = new ChangeIdentityBean("1");
            mPresenter.getChangeIdentity(changeIdentityBean);
        } else {
            ActivityUtils.openPage(this, CompletePersonInfoActivity.class);
            finish();
        }
    }

    @Override
    public void showProgress(String msg) {
        showWaitingDialog(msg);
    }

    @Override
    public void hideProgress() {
        hideWaitingDialog();
    }

    @Override
    public void changeIdentitySuccess(ChangeIdentityResponseData data) {
        // Stored as the int 1 under "userType", while the request used the string "1".
        PrefUtils.getMineAppSP().edit().putInt("userType", 1).apply();
        ActivityUtils.openPage(this, MainActivity.class);
        finish();
    }


    @Override
    public void getGradeAndSubjectsSuccess(List<GradeAndSubjectsResponseData> data) {

    }

    @Override
    public void fail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onBackPressed() {
        //获取本次按键时间
        long secondTime = System.currentTimeMillis();
        //判断两次按键时间间隔
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            //更新firstTime
            firstTime = secondTime;
        } else {
            // Closes every activity the blankj utility tracks, not just this screen.
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        }
    }
}
