/*
 * Shows the teacher's account and lets them recharge it. initView titles the page and loads the
 * account from user/getMyAccount; a status 1 reply fills the balance, the rule list and the notice
 * marquee, and keeps the charge options. A tap on recharge opens a dialog built from those kept
 * options; choosing an amount posts order/recharge, and a status 1 reply loads the account again.
 * Other statuses go to PrefUtils.handleError on load and to a toast on recharge.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.model.pojo.PayOrderBean;
import com.evnevia.courselive.model.pojoVO.MeAccountResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.teacher.adapter.RuleAdapter;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.PayListDialogUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.List;

/**
 * Teacher account: balance, recharge rules, notices and recharge. Opened with no extras.
 */
public class MyAccountActivity extends BaseActivity {

    /**
     * Views bound by id from the layout given by provideContentViewId.
     */
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_rule)
    RecyclerView recyclerView;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;

    /**
     * Charge options of the last successful load. Null until then, which gives an empty list in
     * the recharge dialog.
     */
    private List<MeAccountResponseData.DataBean.AndroidChargeListBean> chargeList;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_account;
    }

    /**
     * No presenter: this page sends its requests directly through OkGo.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("我的账户");
        // The layout manager is set before getMyAccount supplies any adapter, so the rows can lay
        // out as soon as the reply lands.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getMyAccount();
    }

    /**
     * Each call builds a new RuleAdapter and replaces chargeList, so a reload after a recharge
     * shows fresh values and does not add to old ones. Only onSuccess is handled, so a failed
     * request leaves the page as it was.
     */
    private void getMyAccount() {
        // The stored login token goes in the token header, and the body is read as JSON text.
        OkGo.<String>get(AppConst.BASE_URL + "user/getMyAccount")
                .headers("token", PrefUtils.getLoginedToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        MeAccountResponseData res = new Gson().fromJson(response.body(), MeAccountResponseData.class);
                        // 1 is the only success status; any other goes to the shared error handler
                        // with the server message.
                        if (res.getStatus() == 1) {
                            tvMoney.setText(res.getData().getBalance());
                            // Kept for showPayList, so the next tap on recharge offers these
                            // options.
                            chargeList = res.getData().getAndroidChargeList();
                            recyclerView.setAdapter(new RuleAdapter(R.layout.item_meaccount_rule, res.getData().getRuleList()));
                            // The notice bar shows only when there are notices.
                            List<String> notices = res.getData().getNoticeList();
                            if (notices == null || notices.size() == 0) {
                                llNotice.setVisibility(View.GONE);
                            } else {
                                llNotice.setVisibility(View.VISIBLE);
                                // Each notice string scrolls in from the bottom and out at the
                                // top.
                                marqueeView.startWithList(notices, R.anim.anim_bottom_in, R.anim.anim_top_out);
                            }
                        } else {
                            PrefUtils.handleError(res.getStatus(), MyAccountActivity.this, res.getMessage());
                        }
                    }
                });
    }

    /**
     * A new dialog is built on each tap from the current chargeList, so it shows the options of
     * the latest successful load.
     */
    private void showPayList() {
        PayListDialogUtils payListDialogUtils = new PayListDialogUtils(this, R.layout.dialog_pay_list,
                new int[]{R.id.tv_cancel}, chargeList);
        // tv_cancel only closes the dialog, which PayListDialogUtils does before calling this.
        payListDialogUtils.setOnCenterItemClickListener((dialog, view) -> {
        });
        // The chosen amount is passed to recharge just as the dialog hands it over.
        payListDialogUtils.setOnPayClickListener((dialog, amount) -> recharge(amount));
        payListDialogUtils.show();
    }

    /**
     * Status 1 reloads the account. Any other reply, an unfinished payment included, toasts the
     * server message.
     */
    private void recharge(String amount) {
        // The waiting dialog opens before the request and closes in onFinish, which OkGo calls
        // after success and failure alike, so it does not stay on screen.
        showWaitingDialog("提交中...");
        // The body is the JSON form of a PayOrderBean built from the amount.
        OkGo.<String>post(AppConst.BASE_URL + "order/recharge")
                .headers("token", PrefUtils.getLoginedToken())
                .upJson(new Gson().toJson(new PayOrderBean(amount)))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponseData res = new Gson().fromJson(response.body(), BaseResponseData.class);
                        if (res.getStatus() == 1) {
                            // Loads the account again so the balance and the options match the
                            // server after the recharge.
                            getMyAccount();
                        } else {
                            ToastUtils.showShort(res.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideWaitingDialog();
                    }
                });
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_bill_list, R.id.tv_recharge, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            // Opens the bill list page with no extras.
            case R.id.tv_bill_list:
                ActivityUtils.openPage(this, BillListActivity.class);
                break;
            // tv_recharge and btn_login fall through to the same case, so both open the recharge
            // dialog.
            case R.id.tv_recharge:
            case R.id.btn_login:
                showPayList();
                break;
        }
    }
}
