/*
 * Shows three pages in a ViewPager switched by a bottom navigation bar, keeping the checked tab
 * and its icon in step whether the user taps a tab or swipes. On start it fetches app settings and
 * copies them into preferences. When the server reports an update, a dialog's update button
 * downloads an APK, which is installed only if its package name and signing certificates match the
 * installed app. Pressing back twice within two seconds finishes all activities.
 */
package com.evnevia.courselive.ui.common.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.pojoVO.AppSettingResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.adapter.ViewPagerAdapter;
import com.evnevia.courselive.ui.common.fragment.HomeFragment;
import com.evnevia.courselive.ui.common.fragment.PersonFragment;
import com.evnevia.courselive.ui.common.fragment.WorkFragment;
import com.evnevia.courselive.util.BottomNavigationViewHelper;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.UpdateDialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Uses the raw BaseActivity type with no presenter; createPresenter returns null.
 */
public class MainActivity extends BaseActivity {


    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.vp)
    ViewPager viewPager;
    /**
     * Last tab marked as checked; it is null until the first tab tap or page change, and at that
     * point item 0 is assumed to be the checked one.
     */
    private MenuItem menuItem;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // The request runs asynchronously, so the update dialog can appear after the pages are set
        // up.
        getAppSettings();

        //去掉图标本来的颜色
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        viewPager = findViewById(R.id.vp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks the previously checked item before checking the item for the new page.
                if (menuItem != null) {
                    menuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                menuItem = bottomNavigationView.getMenu().getItem(position);
                menuItem.setChecked(true);
                // A swipe shows the same icons as a tap on the tab.
                resetToDefaultIcon();
                // Icons are indexed by page position; for example, position 1 gets
                // icon_work_check. Index 2 uses icon_person, the same icon a tap on the third tab
                // sets. The array length must match the three pages added below.
                menuItem.setIcon(new int[]{R.mipmap.icon_home_check, R.mipmap.icon_work_check, R.mipmap.icon_person}[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // With three pages, a limit of 3 keeps every fragment's view alive while switching.
        viewPager.setOffscreenPageLimit(3);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(WorkFragment.newInstance());
        fragments.add(PersonFragment.newInstance());
        // List order fixes positions 0, 1 and 2, which the tab cases and the icon array rely on.
        viewPagerAdapter.setList(fragments);
    }

    private void getAppSettings() {
        String url = AppConst.BASE_URL + "system/getAppSettings";
        // Sent with the stored login token; only onSuccess is overridden here.
        OkGo.<String>get(url).headers(new HttpHeaders("token", PrefUtils.getLoginedToken())).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                    LogUtils.e(response.body());
                    Gson gson = new Gson();
                    AppSettingResponseData appSettingResponseData = gson.fromJson(response.body(), AppSettingResponseData.class);
                    // Status 1 means the settings are usable; any other status is ignored.
                    if (appSettingResponseData.getStatus() == 1) {
                        SharedPreferences mineAppSP = PrefUtils.getMineAppSP();
                        mineAppSP.edit().putString("about_me", appSettingResponseData.getData().getWithExplain()).apply();
                        mineAppSP.edit().putString("service_phone", appSettingResponseData.getData().getServicePhone()).apply();
                        mineAppSP.edit().putString("version", appSettingResponseData.getData().getVersion()).apply();
                        mineAppSP.edit().putString("androidUpdateStatus", appSettingResponseData.getData().getAndroidUpdateStatus()).apply();
                        mineAppSP.edit().putString("androidNewVerDownloadUrl", appSettingResponseData.getData().getAndroidNewVerDownloadUrl()).apply();

                        LogUtils.e(AppUtils.getAppVersionName());
                        //更新服务后台返回
                        if (!appSettingResponseData.getData().getAndroidUpdateStatus().equals("0")) {
                            UpdateDialogUtils updateDialog = new UpdateDialogUtils(MainActivity.this, R.layout.dialog_update,
                                    new int[]{R.id.tv_canle, R.id.tv_update}, Integer.valueOf(appSettingResponseData.getData().getAndroidUpdateStatus()));
                            // Only the update button has a case; taps on tv_canle run no code in
                            // this listener.
                            updateDialog.setOnCenterItemClickListener((dialog, view) -> {
                                switch (view.getId()) {
                                    case R.id.tv_update:
                                        //下载安装新版apk
                                        OkGo.<File>get(appSettingResponseData.getData().getAndroidNewVerDownloadUrl())
                                                .tag(MainActivity.this)
                                                .execute(new FileCallback(AppConst.fileDir, "downloadApp.apk") {   //文件下载时，需要指定下载的文件目录和文件名
                                                    @Override
                                                    public void onSuccess(Response<File> response) {
                                                        //文件下载成功
                                                        LogUtils.e(AppConst.fileDir + "/" + "downloadApp.apk");
                                                        // The file is installed only if its signatures match
                                                        // this app's; otherwise a verification-failure toast
                                                        // is shown and the file stays on disk.
                                                        if (!matchesAppSignature(AppConst.fileDir + "/" + "downloadApp.apk")) {
                                                            ToastUtils.showShort("安装包校验失败");
                                                            return;
                                                        }
                                                        AppUtils.installApp(AppConst.fileDir + "/" + "downloadApp.apk");
                                                    }

                                                    @Override
                                                    public void onError(Response<File> response) {
                                                        super.onError(response);
                                                        //文件下载失败
                                                        ToastUtils.showShort("下载失败");
                                                        // Cancels only this screen's download; other requests
                                                        // on the shared client go on.
                                                        OkGo.getInstance().cancelTag(MainActivity.this);
                                                    }

                                                    @Override
                                                    public void downloadProgress(Progress progress) {
                                                        //这里回调下载进度(该回调在主线程,可以直接更新ui)
                                                        super.downloadProgress(progress);
                                                        // fraction runs from 0 to 1; progress is only
                                                        // logged.
                                                        LogUtils.e(progress.fraction);
                                                    }

                                                    @Override
                                                    public void onFinish() {
                                                    }
                                                });
                                        break;
                                }
                            });
                            updateDialog.show();
                        }

                    }
                }
        });
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Recorded so that the next onPageSelected unchecks this item. setCurrentItem fires
            // onPageSelected only when the page changes, and there the same item is checked again
            // and its icon set again.
            menuItem = item;
            resetToDefaultIcon();
            // Returning true lets the bar show the item as selected; an unknown ID returns false
            // and leaves the selection unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    item.setIcon(R.mipmap.icon_home_check);
                    viewPager.setCurrentItem(0);
                    return true;
                case R.id.navigation_dashboard:
                    item.setIcon(R.mipmap.icon_work_check);
                    viewPager.setCurrentItem(1);
                    return true;
                case R.id.navigation_notifications:
                    item.setIcon(R.mipmap.icon_person);
                    viewPager.setCurrentItem(2);
                    return true;
            }
            return false;
        }
    };

    /**
     * Returns false if the archive can't be parsed, names another package or has no signatures, or
     * if the installed app reports none. Otherwise the two signature arrays are compared as sets:
     * order is ignored, but every certificate must appear on both sides. For example, an APK
     * signed with only one of the app's two certificates fails.
     */
    private boolean matchesAppSignature(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to look up this app's own package is treated as no match.
            return false;
        }
    }

    /**
     * Sets all three tabs to their unchecked icons; callers then give the selected tab its checked
     * icon.
     */
    private void resetToDefaultIcon() {
        bottomNavigationView.getMenu().findItem(R.id.navigation_home).setIcon(R.mipmap.icon_home_uncheck);
        bottomNavigationView.getMenu().findItem(R.id.navigation_dashboard).setIcon(R.mipmap.icon_work_uncheck);
        bottomNavigationView.getMenu().findItem(R.id.navigation_notifications).setIcon(R.mipmap.icon_person_uncheck);
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long firstTime=0;
    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Example: presses at t and t+1500 ms exit; a second press at t+2500 ms shows the toast
        // again and starts a new two-second window.
        if(secondTime-firstTime >2000){
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            firstTime = secondTime;
        } else {
            ActivityUtils.finishAllActivities();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
