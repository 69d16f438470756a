/*
 * Settings screen that shows the image cache size and, when one is pending, a newer version
 * number. It has rows to go back, clear caches, open the about page, call customer service and
 * update the app. Clearing removes the Glide cache and everything in AppConst.fileDir, then
 * refreshes the size after a fixed delay. Calling asks for CALL_PHONE on Android 6.0 and later and
 * confirms in a dialog before dialing. Updating shows a dialog whose update button downloads the
 * APK through an ApkDownloadCallback, which installs it when the download succeeds.
 */
package com.evnevia.courselive.ui.common.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.DialogUtil;
import com.evnevia.courselive.util.GlideCatchUtil;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.UpdateDialogUtils;
import com.lzy.okgo.OkGo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("设置");
        tvCache.setText(GlideCatchUtil.getInstance().getCacheSize());
        // The version label is filled only when the stored version differs from the installed one.
        // For example, installed "1.2.0" and stored "1.3.0" shows "1.3.0". The update row treats
        // empty label text as no new version.
        if (!AppUtils.getAppVersionName().equals(PrefUtils.getVersion())) {
            tvVersion.setText(PrefUtils.getVersion());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.rl_clear_cache, R.id.rl_about_me, R.id.rl_contact_service, R.id.rl_version_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.rl_clear_cache:
                clearCache();
                break;
            case R.id.rl_about_me:
                ActivityUtils.openPage(this, AboutMeActivity.class);
                break;
            case R.id.rl_contact_service:
                // Nothing happens if no service number is stored.
                if (!TextUtils.isEmpty(PrefUtils.getServicephone())) {
                    String serviceNum = PrefUtils.getServicephone();
                    String shownNum = ActivityUtils.groupPhone(serviceNum);
                    // Before Android 6.0, CALL_PHONE is granted at install time, so the call
                    // dialog is shown directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        RxPermissions rxPermissions = new RxPermissions(this);
                        rxPermissions.setLogging(true);
                        if (rxPermissions.isGranted(Manifest.permission.CALL_PHONE)) {
                            callPhone(serviceNum, shownNum);
                        } else {
                            // If the user denies the request, nothing happens.
                            rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(it -> {
                                if (it) {
                                    callPhone(serviceNum, shownNum);
                                }
                            });
                        }
                    } else {
                        callPhone(serviceNum, shownNum);
                    }
                }
                break;
            case R.id.rl_version_update:
                if (TextUtils.isEmpty(tvVersion.getText().toString())) {
                    ToastUtils.showShort("当前暂无新版本");
                } else {
                    UpdateDialogUtils dialogUtils = new UpdateDialogUtils(this, R.layout.dialog_update,
                            new int[]{R.id.tv_canle, R.id.tv_update}, Integer.valueOf(PrefUtils.getUpdateStatus()));
                    dialogUtils.setOnCenterItemClickListener((dialog, clicked) -> {
                                if (clicked.getId() == R.id.tv_update) {
                                    // Tagging the request with this activity lets
                                    // ApkDownloadCallback cancel it by tag on error. The file is
                                    // saved in AppConst.fileDir as downloadApp.apk.
                                    OkGo.<File>get(PrefUtils.getUpdateApp()).tag(this).execute(new ApkDownloadCallback(this,AppConst.fileDir,"downloadApp.apk", "downloadApp.apk"));
                                }
                            }
                    );
                    dialogUtils.show();
                }
                break;
        }

    }

    /**
     * ACTION_CALL dials without further user input and needs CALL_PHONE. showNum is only the text
     * shown in the confirm dialog.
     */
    public void callPhone(final String phoneNum, String showNum) {
        DialogUtil.showCancelConfirm(this, showNum, new DialogUtil.chooseModify() {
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


    private void clearCache() {
        showWaitingDialog("清理中...");
        GlideCatchUtil.getInstance().clearImageAllCache();
        FileUtils.deleteAllInDir(AppConst.fileDir);
        // The waiting dialog is hidden and the size is re-read after a fixed 2 seconds. The
        // Handler posts to the looper of the thread that creates it.
        new Handler().postDelayed(() -> {
            hideWaitingDialog();
            tvCache.setText(getCacheSize());
            ToastUtils.showShort("清理完毕");
        }, 2000);

    }

    private String getCacheSize() {
        String cacheStr = GlideCatchUtil.getInstance().getCacheSize();
        // Maps an empty cache reading, "0.0Byte" in any letter case, to "0MB"; any other text
        // passes through unchanged.
        if ("0.0Byte".equalsIgnoreCase(cacheStr)) {
            return "0MB";
        }
        return cacheStr;
    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
