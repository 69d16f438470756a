/*
 * Shows the signed-in user's profile page: name, role text, phone, head image and, for users other
 * than type 1, balance and share tips. The data is requested through PersonPresenter.getUserInfo
 * and arrives in getUserInfoSuccess; that request runs on start, on pull-to-refresh and whenever
 * an UpdateUersInfoEvent is posted. User type 1 hides the share, money and divider views, while
 * the other types hide the family-phone entry. Every click goes through onViewClicked, which opens
 * the matching page, logs out, or, for customer service, checks the CALL_PHONE permission before
 * asking to confirm and dialing.
 */
package com.evnevia.courselive.ui.common.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevia.courselive.R;
import com.evnevia.courselive.eventbus.model.UpdateUersInfoEvent;
import com.evnevia.courselive.model.pojoVO.UserInfoResponseData;
import com.evnevia.courselive.ui.base.BaseFragment;
import com.evnevia.courselive.ui.common.activity.ChangePhoneActivity;
import com.evnevia.courselive.ui.common.activity.PersonalCenterActivity;
import com.evnevia.courselive.ui.common.activity.QuestionFeedBackActivity;
import com.evnevia.courselive.ui.common.activity.SettingActivity;
import com.evnevia.courselive.ui.presenter.PersonPresenter;
import com.evnevia.courselive.ui.student.activity.FamilyPhoneActivity;
import com.evnevia.courselive.ui.teacher.activity.BillListActivity;
import com.evnevia.courselive.ui.teacher.activity.MyAccountActivity;
import com.evnevia.courselive.ui.teacher.activity.ShareActivity;
import com.evnevia.courselive.ui.view.PersonView;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.DialogUtil;
import com.evnevia.courselive.util.GlideUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人页 fragment
 *
 */
public class PersonFragment extends BaseFragment<PersonView, PersonPresenter> implements PersonView {
    @BindView(R.id.riv_head)
    ImageView rivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_change_family_phone)
    LinearLayout llChangeFamilyPhone;
    @BindView(R.id.iv_share_tip)
    ImageView ivShareTip;
    @BindView(R.id.tv_share_tip)
    TextView tvShareTip;
    @BindView(R.id.view_tip1)
    View viewLine;

    /**
     * Defaults to "1" until the first user-info reply; a value of "2" marks the profile page as a
     * family login.
     */
    private String loginType = "1";

    public static PersonFragment newInstance() {
        return new PersonFragment();
    }

    @Override
    protected PersonPresenter createPresenter() {
        return new PersonPresenter();
    }

    @Override
    public void initView(View view) {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mPresenter.getUserInfo();
        });
        // Initial load; the refresh listener above repeats the same request.
        mPresenter.getUserInfo();

    }

    @Override
    public void getUserInfoSuccess(UserInfoResponseData data) {
        // Ends the pull-to-refresh animation, whether or not this reply came from a pull.
        smartRefreshLayout.finishRefresh();
        setUserInfo(data);
    }

    private void setUserInfo(UserInfoResponseData data) {
        // Type 1 hides the share entry, the balance row and the divider; other types hide the
        // family-phone entry and show the promotion tip instead.
        if (PrefUtils.getLoginedUserType() == 1) {
            llShare.setVisibility(View.GONE);
            rlMoney.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            llChangeFamilyPhone.setVisibility(View.GONE);
            // The tip icon appears only for a positive promotion message count, so zero hides it.
            ivShareTip.setVisibility(data.getPromotionMsgCount() > 0 ? View.VISIBLE : View.GONE);
            tvShareTip.setText(data.getPromotionExplain());
        }
        // Kept for the person-info click, which reads it after this reply.
        loginType = data.getLoginType();
        tvName.setText(data.getUserName());
        tvIntroduce.setText(data.getUserTypeStr());
        tvPhone.setText(data.getPhone());
        GlideUtils.displayCircleHead(getActivity(), data.getHeadImg(), rivHead);
        // The balance is written only where rlMoney stays visible, matching the type check above.
        if (PrefUtils.getLoginedUserType() != 1)
            tvMoney.setText(data.getBalance());
    }

    /**
     * The failure and progress callbacks required by PersonView cause no UI change here.
     */
    @Override
    public void getFail(String str) {

    }

    @Override
    public void showProgress(String str) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRegisterEventBus() {
        // Needed for updateInfo to receive UpdateUersInfoEvent.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfo(UpdateUersInfoEvent updateUersInfoEvent) {
        // Reloads the user info after another screen posts a change.
        mPresenter.getUserInfo();
    }

    @OnClick({R.id.rl_person_info, R.id.rl_money, R.id.ll_change_phone, R.id.ll_change_family_phone,
            R.id.ll_share, R.id.ll_setting, R.id.iv_customer_service, R.id.tv_bill_list,
            R.id.ll_question, R.id.btn_logout})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_person_info:
                // isFamily is true only when the last reply's login type was "2".
                bundle.putBoolean("isFamily", loginType.equals("2"));
                ActivityUtils.openPage(getActivity(), bundle, PersonalCenterActivity.class);
                break;
            case R.id.rl_money:
                ActivityUtils.openPage(getActivity(), MyAccountActivity.class);
                break;
            case R.id.ll_setting:
                ActivityUtils.openPage(getActivity(), SettingActivity.class);
                break;
            case R.id.ll_question:
                ActivityUtils.openPage(getActivity(), QuestionFeedBackActivity.class);
                break;
            case R.id.ll_share:
                ActivityUtils.openPage(getActivity(), ShareActivity.class);
                break;
            case R.id.ll_change_family_phone:
                ActivityUtils.openPage(getActivity(), FamilyPhoneActivity.class);
                break;
            case R.id.ll_change_phone:
                ActivityUtils.openPage(getActivity(), ChangePhoneActivity.class);
                break;
            case R.id.iv_customer_service:
                // With no service number stored, the tap does nothing.
                if (!TextUtils.isEmpty(PrefUtils.getServicephone())) {
                    String phone = PrefUtils.getServicephone();
                    // The grouped form is used only as the dialog text; the raw number is what
                    // gets dialed.
                    String shownNum = ActivityUtils.groupPhone(phone);
                    // Runtime permissions apply from API 23 (M); older versions hold CALL_PHONE
                    // from install, so they go straight to the dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        RxPermissions rxPermission = new RxPermissions(this);
                        // 设置true，方便测试的时候打印日志
                        rxPermission.setLogging(true);
                        if (rxPermission.isGranted(Manifest.permission.CALL_PHONE)) {
                            callPhone(phone, shownNum);
                        } else {
                            // If the user denies the request, no call is placed and nothing is
                            // shown.
                            rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
                                if (granted) {
                                    callPhone(phone, shownNum);
                                }
                            });
                        }
                    } else {
                        callPhone(phone, shownNum);
                    }
                }
                break;

            case R.id.tv_bill_list:
                ActivityUtils.openPage(getActivity(), BillListActivity.class);
                break;
            case R.id.btn_logout:
                // Clears the stored login and sends the user back to login through PrefUtils.
                PrefUtils.removeLoginInfoToLogin(getActivity());
                break;
        }
    }
    public void callPhone(String phoneNum, String showNum) {
        // The confirm dialog shows the formatted number; confirming starts ACTION_CALL, which
        // dials at once and needs CALL_PHONE, while cancelling does nothing.
        DialogUtil.showCancelConfirm(getActivity(), showNum, new DialogUtil.chooseModify() {
            @Override
            public void confirm() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phoneNum);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected int provideContentViewId() {
        // This layout must hold every id bound and listed in onViewClicked.
        return R.layout.fragment_person;
    }
}
