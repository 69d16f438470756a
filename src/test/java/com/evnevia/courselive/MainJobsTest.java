/*
 * Opens the main screen with an update offer from the test server and checks the settings the app
 * saves from that reply, the bottom tabs and the pager following each other, and the update
 * dialog's download and package check. openMain logs in as a teacher, sets the offer and waits for
 * the update dialog; update taps it and waits for the download to be judged. The After hook
 * withdraws the offer so that later tests open Main without a dialog. The served bytes are not a
 * real package, so whether an install starts depends on the archive info the shadow package
 * manager is given for the download path.
 */
package com.evnevia.courselive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.*;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.common.activity.MainActivity;
import com.evnevia.courselive.util.*;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** B1: the main screen's tabs, the app settings it stores and the update it offers. */
public class MainJobsTest extends CurriculumTestBase {

    /**
     * Served as the download; the file written on disk must hold exactly these bytes.
     */
    private static final byte[] APK = "not a real package".getBytes(StandardCharsets.UTF_8);

    @After
    public void noUpdate() {
        server.setUpdateOffer("", "0", null, null);
    }

    private MainActivity openMain(String updateStatus) {
        loginAs(2);
        server.setUpdateOffer("9.9.9", updateStatus, "app.apk", APK);
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> dialog() instanceof UpdateDialogUtils);
        return main;
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Taps "update" and waits until the package is downloaded and judged. */
    private static void update(Dialog dialog) throws Exception {
        File apk = new File(AppConst.fileDir, "downloadApp.apk");
        // Deleting the old file and clearing toasts makes both the length check and the toast
        // check reflect this tap alone; peek leaves any install intent queued for the caller.
        apk.delete();
        ShadowToast.reset();
        click(dialog, R.id.tv_update);
        waitFor(() -> apk.length() == APK.length && (latestToast() != null || app().peekNextStartedActivity() != null));
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void mainScreenStoresSettingsKeepsTabsInStepAndRejectsForeignPackage() throws Exception {
        MainActivity main = openMain("1");
        SharedPreferences sp = PrefUtils.getMineAppSP();
        // Each stored value is cut to a comparable piece: the first six characters of about_me,
        // and the download URL's file name, the regex removing everything up to the last slash.
        assertEquals("9.9.9|1|01088886666|在线直播课堂|app.apk", String.join("|", sp.getString("version", ""), sp.getString("androidUpdateStatus", ""),
                sp.getString("service_phone", ""), sp.getString("about_me", "").substring(0, 6), sp.getString("androidNewVerDownloadUrl", "").replaceAll(".*/", "")));
        Dialog dialog = dialog();
        assertEquals("发现新版本，是否立即更新？", text(dialog, R.id.tv_update_content));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_canle).getVisibility());

        ViewPager pager = main.findViewById(R.id.vp);
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationView);
        click(nav.findViewById(R.id.navigation_notifications));
        // Tapping a tab moves the pager, and moving the pager checks the matching tab and gives it
        // its checked icon while the others take unchecked ones.
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        idle();
        assertTrue(nav.getMenu().findItem(R.id.navigation_dashboard).isChecked());
        assertFalse(nav.getMenu().findItem(R.id.navigation_notifications).isChecked());
        assertEquals(R.mipmap.icon_work_check, shadowOf(nav.getMenu().findItem(R.id.navigation_dashboard).getIcon()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_person_uncheck, shadowOf(nav.getMenu().findItem(R.id.navigation_notifications).getIcon()).getCreatedFromResId());
        click(nav.findViewById(R.id.navigation_home));
        assertEquals(0, pager.getCurrentItem());

        update(dialog);
        // With no archive info for the download path the check fails with a toast and no install
        // starts.
        assertEquals("安装包校验失败", latestToast());
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void forcedUpdateInstallsOnlyAPackageOfThisAppWithItsSigners() throws Exception {
        MainActivity main = openMain("2");
        Dialog dialog = dialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_canle).getVisibility());
        assertEquals("当前版本已停止使用，请更新到最新版本", text(dialog, R.id.tv_update_content));
        // Status 2 makes the update forced: no cancel button and the dialog cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());

        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        String name = main.getPackageName(), path = AppConst.fileDir + "/downloadApp.apk";
        Signature ours = new Signature("0a0b0c"), second = new Signature("1a1b1c");
        // The installed app gets two signers; each case below sets what the downloaded archive
        // claims.
        pm.getInternalMutablePackageInfo(name).signatures = new Signature[]{ours, second};
        // Same package but one signer the app lacks: rejected with the check-failed toast.
        pm.setPackageArchiveInfo(path, archive(name, ours, new Signature("0d0e0f")));
        update(dialog);
        assertEquals("安装包校验失败", latestToast());
        // Another package name with our signers: no install starts.
        pm.setPackageArchiveInfo(path, archive("com.example.other", second, ours));
        update(dialog);
        assertNull(app().getNextStartedActivity());

        // Same package and the app's two signers in the other order: the install view intent
        // starts, so signer order does not matter.
        pm.setPackageArchiveInfo(path, archive(name, second, ours));
        update(dialog);
        Intent install = app().getNextStartedActivity();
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
