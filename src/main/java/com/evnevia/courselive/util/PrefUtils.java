/*
 * Keeps the app's private key-value store and builds small user-facing helpers on it. Each getter
 * reads one key from the single store that getMineAppSP returns, and falls back to an empty string
 * or -1 when the key is absent. The logout helpers wipe that whole store. Network error codes go
 * to logout, to the profile-completion page or to a toast. A named file from the app file
 * directory can be offered to a filtered set of share targets through a chooser, and two switch
 * helpers turn status and sex codes into display strings.
 */
package com.evnevia.courselive.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.blankj.utilcode.util.ToastUtils;
import com.evnevia.courselive.app.App;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.common.activity.LoginActivity;
import com.evnevia.courselive.ui.teacher.activity.CompletePersonInfoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用工具类
 */

public class PrefUtils {

    public static SharedPreferences getMineAppSP() {
        return App.getmContext().getSharedPreferences("six_little", Context.MODE_PRIVATE);
    }

    /**
     * 关于我们描述
     * @return
     */
    public static String getAboutMe() {
        return getMineAppSP().getString("about_me", "");
    }

    /**
     * app版本
     * @return
     */
    public static String getVersion() {
        return getMineAppSP().getString("version", "");
    }

    /**
     * app更新状态
     * @return
     */
    public static String getUpdateStatus() {
        return getMineAppSP().getString("androidUpdateStatus", "");
    }

    /**
     * 下载apk地址
     * @return
     */
    public static String getUpdateApp() {
        return getMineAppSP().getString("androidNewVerDownloadUrl", "");
    }

    /**
     * 服务商客服电话
     * @return
     */
    public static String getServicephone() {
        return getMineAppSP().getString("service_phone", "");
    }

    /**
     * 获取用户姓名
     * @return
     */
    public static String getUserName() {
        return getMineAppSP().getString("user_name", "");
    }

    public static String getLoginedToken() {
        return getMineAppSP().getString("token", "");
    }

    /**
     * Returns -1 when no user type was saved; the value is boxed from an int, so it is never null.
     */
    public static Integer getLoginedUserType() {
        return getMineAppSP().getInt("userType", -1);
    }

    public static void removeLoginInfo() {
        // Clears every key in the store, not only the token and user type, so values such as
        // version and service_phone are gone too; commit writes synchronously and its result is
        // ignored.
        getMineAppSP().edit().clear().commit();
    }

    public static void removeLoginInfoToLogin(Context context) {
        getMineAppSP().edit().clear().commit();
        // All open activities are finished before the login page starts, so no logged-in screen
        // stays on the back stack.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities(true);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * handle error infomation form network
     *  10 清空登录信息并跳转到登录页面，15 跳转到完善个人信息页面，其余弹出提示
     *  @param errCode
     * @param message
     */
    public static void handleError(int errCode, Context context, String message) {
        if (errCode == 10) {
            removeLoginInfoToLogin(context);
        } else if (errCode == 15) {
            // Code 15 opens the page with fromPersonInfo set to true; every other code, including
            // 0, only shows message as a short toast.
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromPersonInfo", true);
            ActivityUtils.openPage(context,bundle, CompletePersonInfoActivity.class);
        } else {
            ToastUtils.showShort(message);
        }
    }

    /**
     * 分享文件
     * @param context
     * @param fileName
     */
    public static void getSendApp(Context context, String fileName) {
        //按文件名过滤文件列表
        List<File> filesList = com.blankj.utilcode.util.FileUtils.listFilesInDir(AppConst.fileDir);
        // A null listing ends the share without any message.
        if (filesList == null) {
            return;
        }
        List<File> fileList = null;
        //取出文件名相同的文件添加到过滤后的列表
        for (File file : filesList) {
            // The name match is exact and case-sensitive, and the loop breaks on the first hit, so
            // fileList holds at most one file and stays null when nothing matches.
            if (file.getName().equals(fileName) ) {
                fileList = new ArrayList<File>();
                fileList.add(file);
                break;
            }
        }

        if (fileList == null) {
            return;
        }

        Intent mIntent = new Intent();
        mIntent.setAction(Intent.ACTION_SEND);
        mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileList.get(0)));
        mIntent.setType("*/*");
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(mIntent, 0);

        List<Intent> targetShareIntents = new ArrayList<>();
        for (ResolveInfo res : appList) {
            //目标应用包名
            String targetAppName = res.activityInfo.packageName;
            //目标应用activity名称
            String targetActivityName = res.activityInfo.name;
            // Only activities whose package name contains one of the two listed package names are
            // kept.
            if (!(targetAppName.contains("com.tencent.mobileqq") || targetAppName.contains("com.tencent.mm"))){
                continue;
            }

            // Drops any target whose visible label contains one of the five listed words.
            if (res.loadLabel(pm).toString().contains("QQ收藏")
                    || res.loadLabel(pm).toString().contains("微信收藏")
                    || res.loadLabel(pm).toString().contains("朋友圈")
                    || res.loadLabel(pm).toString().contains("我的电脑")
                    || res.loadLabel(pm).toString().contains("面对面")) {
                continue;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(targetAppName);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileList.get(0)));
            intent.setType("*/*");
            // Each kept target gets its own intent pinned to its package and activity, so the
            // chooser offers exactly these targets.
            intent.setClassName(targetAppName, targetActivityName);
            targetShareIntents.add(intent);
        }

        if (targetShareIntents.isEmpty()) {
            return;
        }

        // The first target becomes the chooser's main intent and is removed from the list so it is
        // not offered twice; e.g. with three targets, one is the main intent and two go in as
        // initial intents.
        Intent chooserIntent = Intent
                .createChooser(targetShareIntents.remove(0), "分享");

        // 添加其他意图
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents
                .toArray(new Parcelable[]{}));
        context.startActivity(chooserIntent);
    }

    public static String getCourseStatusStr(int liveStatus) {
        // 2 maps to live now, 1 to not started, and every other value, including 0 and negatives,
        // to ended.
        switch (liveStatus) {
            case 2:
                return "直播中";
            case 1:
                return "未开始";
            default:
                return "已结束";
        }
    }

    /**
     * 0 未知  1 男  2 女
     * @param sex
     * @return
     */
    public static String getSexyStr(int sex) {
        switch (sex) {
            case 0:
                return "未知";
            case 1:
                return "男";
            case 2:
                return "女";
            // Values outside 0 to 2, such as 3 or -1, also read as unknown.
            default:
                return "未知";
        }
    }

}
