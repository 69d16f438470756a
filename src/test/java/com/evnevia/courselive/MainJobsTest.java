package com.evnevia.courselive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.common.activity.MainActivity;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.UpdateDialogUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** B1: the main screen's tabs, the app settings it stores and the update it offers. */
public class MainJobsTest extends CurriculumTestBase {

    private static final byte[] APK = "not a real package".getBytes(StandardCharsets.UTF_8);

    @After
    public void noUpdate() {
        server.setUpdateOffer("", "0", null, null);
    }

    private MainActivity openMain(String updateStatus) {
        loginAs(2);
        server.setUpdateOffer("9.9.9", updateStatus, "app.apk", APK);
        MainActivity main = open(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialogUtils);
        return main;
    }

    private static File clickUpdate(Dialog dialog) throws Exception {
        File apk = new File(AppConst.fileDir, "downloadApp.apk");
        apk.delete();
        dialog.findViewById(R.id.tv_update).performClick();
        waitFor(() -> apk.length() == APK.length && latestToast() != null);
        assertTrue(java.util.Arrays.equals(APK, Files.readAllBytes(apk.toPath())));
        return apk;
    }

    @Test
    public void mainScreenStoresSettingsKeepsTabsInStepAndRejectsForeignPackage() throws Exception {
        MainActivity main = openMain("1");
        SharedPreferences sp = PrefUtils.getMineAppSP();
        assertEquals("9.9.9", sp.getString("version", null));
        assertEquals("1", sp.getString("androidUpdateStatus", null));
        assertEquals("01088886666", sp.getString("service_phone", null));
        assertTrue(sp.getString("about_me", "").contains("在线直播课堂"));
        assertTrue(sp.getString("androidNewVerDownloadUrl", "").endsWith("app.apk"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本，是否立即更新？", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_canle).getVisibility());

        ViewPager pager = main.findViewById(R.id.vp);
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        nav.findViewById(R.id.navigation_notifications).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nav.getMenu().findItem(R.id.navigation_dashboard).isChecked());
        assertFalse(nav.getMenu().findItem(R.id.navigation_notifications).isChecked());
        nav.findViewById(R.id.navigation_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());

        clickUpdate(dialog);
        assertEquals("安装包校验失败", latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateInstallsOnlyAPackageOfThisAppWithItsSigners() throws Exception {
        MainActivity main = openMain("2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_canle).getVisibility());
        assertEquals("当前版本已停止使用，请更新到最新版本", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        PackageManager pm = main.getPackageManager();
        String name = main.getPackageName();
        Signature ours = new Signature("0a0b0c"), other = new Signature("0d0e0f"), second = new Signature("1a1b1c");
        shadowOf(pm).getInternalMutablePackageInfo(name).signatures = new Signature[]{ours, second};
        String path = AppConst.fileDir + "/downloadApp.apk";

        shadowOf(pm).setPackageArchiveInfo(path, archive(name, ours, other));
        clickUpdate(dialog);
        assertEquals("安装包校验失败", latestToast());
        shadowOf(pm).setPackageArchiveInfo(path, archive("com.example.other", second, ours));
        clickUpdate(dialog);
        assertEquals("安装包校验失败", latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(pm).setPackageArchiveInfo(path, archive(name, second, ours));
        File apk = new File(path);
        apk.delete();
        dialog.findViewById(R.id.tv_update).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    private static PackageInfo archive(String packageName, Signature... signers) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signers;
        return info;
    }
}
