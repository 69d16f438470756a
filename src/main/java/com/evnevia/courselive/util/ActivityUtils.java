/*
 * Static helpers for Android UI chores: adding a fragment to a container, starting activities with
 * or without extras and a request code, opening a URL or the dialer, converting between dp and px,
 * grouping an 11-digit phone number and classifying the SIM by its subscriber id. The
 * activity-starting helpers catch ActivityNotFoundException and only print its trace, so a caller
 * gets no signal when nothing handles the intent. checkSIMCarl builds on getPhoneIMSI, and
 * callPhone falls back to dialPhone.
 */
package com.evnevia.courselive.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * 页面操作工具类
 */
public class ActivityUtils {
    private static final String TAG = "ActivityUtils";

    /**
     * Defaults to putting the transaction on the back stack, so Back undoes the add.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        addFragmentToActivity(fragmentManager, fragment, frameId, true);
    }

    /**
     * 添加 fragment 的便捷方法
     *
     * @param fragmentManager
     * @param fragment
     * @param frameId
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId, boolean addToBackStack) {
        // Adding a fragment instance that is already added makes the FragmentManager throw, so
        // this logs a warning and returns instead.
        if (fragment.isAdded()) {
            Log.w(TAG, "addFragmentToActivity: fragment is added:" + fragment.getClass().getName());
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        if (addToBackStack) {
            // A null name keeps the back stack entry anonymous; pressing Back pops this add and
            // removes the fragment again.
            transaction.addToBackStack(null);
        }
        // commit() runs the transaction later on the main thread, and it throws if the activity's
        // state has already been saved.
        transaction.commit();
    }

    /**
     * 打开页面
     *
     * @param context
     * @param activity
     */
    public static void openPage(Context context, Class<? extends Activity> activity) {
        try {
            Intent intent = new Intent(context, activity);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开等待返回的页面
     *
     * @param activity
     * @param activityOpen
     */
    public static void openPageForResult(Activity activity, Class<? extends Activity> activityOpen, int requestCode) {
        try {
            Intent intent = new Intent(activity, activityOpen);
            // startActivityForResult delivers the outcome to this activity's onActivityResult
            // together with the same requestCode.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开等待返回带部分值的页面
     *
     * @param activity
     * @param activityOpen
     */
    public static void openPageForResult(Activity activity, Bundle bundle, Class<? extends Activity> activityOpen, int requestCode) {
        try {
            Intent intent = new Intent(activity, activityOpen);
            // The bundle's entries are placed into the intent's extras before the launch, so the
            // opened activity reads them from its intent.
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开页面并传参
     *
     * @param context
     * @param bundle
     * @param activity
     */
    public static void openPage(Context context, Bundle bundle, Class<? extends Activity> activity) {
        try {
            Intent intent = new Intent(context, activity);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过浏览器打开
     */
    public static void openBrower(Context context, String uri) {
        // TextUtils.isEmpty is true for null as well as an empty string, so neither launches
        // anything.
        if (TextUtils.isEmpty(uri)) return;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
            // start the browser.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * dip转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: at
        // density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dip
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: at density 3.0, 50 px gives 16.67 + 0.5 = 17.17, so 17 dp.
        return (int) (pxValue / scale + 0.5f);
    }


    public static void dialPhone(Activity mContext, String number) {

        // ACTION_DIAL only opens the dialer with the number filled in and needs no permission; the
        // user still places the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + number));
        mContext.startActivity(dialIntent);
    }

    public static void callPhone(Activity mContext, String number) {

        Intent phoneIntent = new Intent(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + number));
        // From Android 6.0 CALL_PHONE is a runtime permission that may be refused, so it is
        // checked here; on older versions it is granted at install.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(android.Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有拨打电话权限时改为打开拨号界面
                dialPhone(mContext, number);
            } else {
                mContext.startActivity(phoneIntent);
            }
        } else {
            mContext.startActivity(phoneIntent);
        }
    }

    /**
     * Shows a phone number grouped 3-4-4, e.g. "01088886666" as "010-8888-6666"; anything past
     * the 11th character is left out, and a shorter number is shown as it is.
     */
    public static String groupPhone(String phone) {
        // A null phone throws NullPointerException here.
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "-" + phone.substring(3, 7) + "-" + phone.substring(7, 11);
    }

    /**
     * The subscriber id can be null when none is available, or when the system refuses it (from
     * Android 10 only privileged apps may read it). checkSIMCarl treats null as no card.
     */
    public static String getPhoneIMSI(Context ctx) {
        TelephonyManager telManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getSubscriberId is called twice, once for the log and once for the result; the catch
            // covers both, so a refused read returns null without logging.
            Log.v("LJC", "get getSubscriberId " + telManager.getSubscriberId());
            return telManager.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 1 移动, 2 联通, 3 电信, 4 无 SIM 卡但有 WLAN, 5 其他
     */
    public static int checkSIMCarl(Context context) {
        String imsi = getPhoneIMSI(context);
        // With no subscriber id the result depends only on Wi-Fi: 4 when NetworkUtils reports it
        // available, otherwise 5.
        if (imsi == null) {
            if (NetworkUtils.isWifiAvailable())
                return 4;
            else
                return 5;
        } else {
            // Prefixes are checked in order, e.g. an id beginning 46002 returns 1 and one
            // beginning 46001 returns 2.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                return 1;
            } else if (imsi.startsWith("46001")) {
                return 2;
            } else if (imsi.startsWith("46003")) {
                return 3;
            } else {
                return 5;
            }
        }
    }

}
