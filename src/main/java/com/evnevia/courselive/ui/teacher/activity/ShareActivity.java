/*
 * Shows the promotion share screen. On start it shows a waiting dialog, registers a WeChat API
 * handle, and fetches share parameters using the login token. On success it fills in the award
 * title, the invitation code, a rule list and a scrolling notice, and keeps the parsed response in
 * a field. The share and copy-code buttons read that field, so they do nothing until a successful
 * response has arrived. Tapping a rule that contains the stored service number asks for call
 * permission where needed and confirms before dialing.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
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
import com.evnevia.courselive.eventbus.model.UpdateUersInfoEvent;
import com.evnevia.courselive.model.pojoVO.SharePageParmResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.teacher.adapter.RuleAdapter;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.DialogUtil;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_award_money)
    TextView tvAwardMoney;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rv_share_introduce)
    RecyclerView recyclerView;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;

    private IWXAPI api;
    /**
     * Null until a response with status 1 arrives; both button branches in onViewClicked check it
     * before reading share data.
     */
    private SharePageParmResponseData sharePageParmResponseData;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_teacher_share;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the network request is made directly in initView.
        return null;
    }

    @Override
    public void initView() {
        // This dialog is dismissed when the request succeeds or fails.
        showWaitingDialog("加载中...");
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        tvCommonToolbarWhiteCenter.setText("推广分享");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The token goes in a request header. The callbacks run after initView returns, so the
        // views are filled in later and stay empty if the request fails.
        OkGo.<String>get(AppConst.BASE_URL + "user/getSharePageParam")
                .headers("token", PrefUtils.getLoginedToken())
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        hideWaitingDialog();
                        ToastUtils.showShort("加载失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        hideWaitingDialog();
                        SharePageParmResponseData res =
                                new Gson().fromJson(response.body(), SharePageParmResponseData.class);
                        // Only status 1 counts as success. Any other status, together with the
                        // server message, goes to PrefUtils.handleError, and
                        // sharePageParmResponseData stays null.
                        if (res.getStatus() == 1) {
                            sharePageParmResponseData = res;
                            tvAwardMoney.setText(res.getData().getTitle());
                            tvCode.setText(res.getData().getInvitationCode());
                            RuleAdapter adapter =
                                    new RuleAdapter(R.layout.item_meaccount_rule,
                                            res.getData().getShareExplainList());
                            recyclerView.setAdapter(adapter);
                            // Tapping a rule that mentions the service number offers to call it
                            adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
                                String phoneNum = PrefUtils.getServicephone();
                                // A rule matches when its text contains the stored number as a
                                // substring. An empty stored number never matches, so no dialog
                                // appears.
                                if (!TextUtils.isEmpty(phoneNum) && adapter.getData().get(position).contains(phoneNum)) {
                                    // The grouped form is only shown in the confirm dialog; the
                                    // raw number is the one that is dialed.
                                    String shownNum = ActivityUtils.groupPhone(phoneNum);
                                    // Below API 23, CALL_PHONE is granted at install time, so the
                                    // runtime check is skipped and the dialog opens at once.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        RxPermissions rxPermissions = new RxPermissions(ShareActivity.this);
                                        rxPermissions.setLogging(true);
                                        if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)) {
                                            callPhone(phoneNum, shownNum);
                                        } else {
                                            // The request is asynchronous. A denial does nothing,
                                            // and the dialog opens only when permission is
                                            // granted.
                                            rxPermissions
                                                    .request(Manifest.permission.CALL_PHONE)
                                                    .subscribe(granted -> {
                                                        if (granted) {
                                                            callPhone(phoneNum, shownNum);
                                                        }
                                                    });
                                        }
                                    } else {
                                        callPhone(phoneNum, shownNum);
                                    }
                                }
                            });
                            List<String> data = res.getData().getSlideshowList();
                            // A missing or empty slideshow list hides the whole notice row instead
                            // of starting an empty marquee.
                            if (data == null || data.size() == 0) {
                                llNotice.setVisibility(View.GONE);
                            } else {
                                // The update event is posted only in this branch, when there is
                                // slideshow text to show.
                                EventBus.getDefault().post(new UpdateUersInfoEvent());
                                marqueeView.startWithList(data, R.anim.anim_bottom_in, R.anim.anim_top_out);
                            }
                        } else {
                            PrefUtils.handleError(res.getStatus(), ShareActivity.this, res.getMessage());
                        }
                    }
                });
    }

    /**
     * ACTION_CALL places the call without going through the dialer, which is why CALL_PHONE is
     * checked first. The call is started only after the user confirms a dialog showing the grouped
     * number, and cancel does nothing.
     */
    public void callPhone(String phoneNum, String showNum) {
        DialogUtil.showCancelConfirm(this, showNum, new DialogUtil.chooseModify() {
            @Override
            public void confirm() {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNum));
                startActivity(intent);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Receives share outcomes. An error shows a toast with the exception message, a cancel shows a
     * short toast, and start and success are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort("取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * The toolbar back area and the two buttons all route here and are told apart by view ID.
     */
    @OnClick({R.id.rl_common_toolbar_white_left, R.id.btn_copy_link, R.id.btn_copy_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            // Builds a web-link share from the fetched page URL, title, description and thumbnail
            // image URL. It then opens a panel offering WeChat Moments, QQ and WeChat, with
            // shareListener reporting the result. A tap before the data loads is ignored.
            case R.id.btn_copy_link:
                if (sharePageParmResponseData != null) {
                    UMImage image = new UMImage(ShareActivity.this, sharePageParmResponseData.getData().getShareIconUrl());
                    UMWeb web = new UMWeb(sharePageParmResponseData.getData().getSharePageUrl());
                    web.setTitle(sharePageParmResponseData.getData().getShareTitle());//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(sharePageParmResponseData.getData().getShareContent());//描述

                    new ShareAction(ShareActivity.this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                            .setCallback(shareListener)
                            .open();
                }
                break;
            case R.id.btn_copy_code:
                if (sharePageParmResponseData != null) {
                    // Puts the invitation code on the system clipboard as plain text, replacing
                    // what was there, then confirms with a toast.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", sharePageParmResponseData.getData().getInvitationCode());
                    cmb.setPrimaryClip(mClipData);
                    ToastUtils.showShort("复制成功");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK's own activity-result handling receives the result after the base class.
        // This lets shares that return from another app complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
