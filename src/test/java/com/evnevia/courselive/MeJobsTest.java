package com.evnevia.courselive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.common.activity.AboutMeActivity;
import com.evnevia.courselive.ui.common.activity.ChangePhoneActivity;
import com.evnevia.courselive.ui.common.activity.LoginActivity;
import com.evnevia.courselive.ui.common.activity.MainActivity;
import com.evnevia.courselive.ui.common.activity.PersonalCenterActivity;
import com.evnevia.courselive.ui.common.activity.QuestionFeedBackActivity;
import com.evnevia.courselive.ui.common.activity.SettingActivity;
import com.evnevia.courselive.ui.common.fragment.PersonFragment;
import com.evnevia.courselive.ui.student.activity.FamilyPhoneActivity;
import com.evnevia.courselive.ui.teacher.activity.BillDetailActivity;
import com.evnevia.courselive.ui.teacher.activity.BillListActivity;
import com.evnevia.courselive.ui.teacher.activity.CompletePersonInfoActivity;
import com.evnevia.courselive.ui.teacher.activity.MyAccountActivity;
import com.evnevia.courselive.ui.teacher.activity.ShareActivity;
import com.evnevia.courselive.util.PrefUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The Me tab's jobs (profile, account, settings, feedback), each from where a user starts it. */
public class MeJobsTest extends AppTestBase {

    // ---------------------------------------------------------------- helpers

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String nextClass(Activity a) {
        return next(a).getComponent().getClassName();
    }

    /** Waits until no OkGo call is in flight, then runs the replies posted to the main thread. */
    static void settle() {
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** Lays out a list so that its rows exist, and returns the row holding the text. */
    static View row(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (find(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    /** A small PNG file on the device, as the image picker hands back. */
    static String png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        return f.getAbsolutePath();
    }

    static Intent picked(String... paths) {
        return new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList(paths)));
    }

    static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    static PersonFragment meTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_notifications);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) {
                return (PersonFragment) f;
            }
        }
        throw new AssertionError("no Me tab");
    }

    static String tv(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int files(Store.User u) {
        synchronized (server.store()) {
            return (int) server.store().files.values().stream().filter(f -> f.ownerId == u.userId).count();
        }
    }

    /** Destroys the screens a test opened, so that their timers and EventBus subscriptions end. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void meTabShowsProfileOpensEntriesCallsServiceAndLogsOut() {
        Store.User t = loginAs(2);
        MainActivity main = open(MainActivity.class);
        View me = meTab(main).getView();
        waitFor(() -> tv(me, R.id.tv_name).equals(t.userName) && !PrefUtils.getServicephone().isEmpty());
        assertEquals("老师", tv(me, R.id.tv_introduce));
        assertEquals(t.phone, tv(me, R.id.tv_phone));
        assertEquals("1000.00", tv(me, R.id.tv_money));
        assertEquals("邀请好友一起上课", tv(me, R.id.tv_share_tip));
        assertEquals(View.GONE, me.findViewById(R.id.ll_change_family_phone).getVisibility());
        int[] ids = {R.id.rl_person_info, R.id.rl_money, R.id.tv_bill_list, R.id.ll_share, R.id.ll_change_phone,
                R.id.ll_setting, R.id.ll_question};
        Class<?>[] pages = {PersonalCenterActivity.class, MyAccountActivity.class, BillListActivity.class,
                ShareActivity.class, ChangePhoneActivity.class, SettingActivity.class, QuestionFeedBackActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(me.findViewById(ids[i]));
            Intent started = next(main);
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            if (i == 0) {
                assertFalse(started.getBooleanExtra("isFamily", true));
            }
        }

        grant(Manifest.permission.CALL_PHONE);
        click(me.findViewById(R.id.iv_customer_service));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("010-8888-6666", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        click(confirm.findViewById(R.id.tv_confim));
        Intent call = next(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01088886666", call.getDataString());

        Store.User s = loginAs(1);
        MainActivity main2 = open(MainActivity.class);
        View me2 = meTab(main2).getView();
        waitFor(() -> tv(me2, R.id.tv_name).equals(s.userName));
        assertEquals("学生", tv(me2, R.id.tv_introduce));
        assertEquals(View.GONE, me2.findViewById(R.id.ll_share).getVisibility());
        assertEquals(View.GONE, me2.findViewById(R.id.rl_money).getVisibility());
        click(me2.findViewById(R.id.ll_change_family_phone));
        assertEquals(FamilyPhoneActivity.class.getName(), nextClass(main2));

        click(me2.findViewById(R.id.btn_logout));
        assertEquals(LoginActivity.class.getName(), nextClass(main2));
        assertEquals("", PrefUtils.getLoginedToken());
        assertTrue(main2.isFinishing());
    }

    @Test
    public void personalCentreUploadsAvatarAndSavesNicknameAndSex() throws Exception {
        Store.User u = loginAs(1);
        PersonalCenterActivity a = open(PersonalCenterActivity.class, new Intent().putExtra("isFamily", false));
        EditText nick = a.findViewById(R.id.et_nickname);
        waitFor(() -> nick.getText().toString().equals(u.userName));
        assertEquals("未设置", text(a, R.id.tv_sex));
        assertEquals("切换为教师角色", text(a, R.id.tv_change_role));

        click(a.findViewById(R.id.rl_head));
        Intent pick = next(a);
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked(png("face.png")));
        waitFor(() -> files(u) == 1);
        settle();
        click(a.findViewById(R.id.rl_sex));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_women));
        assertEquals("女", text(a, R.id.tv_sex));
        nick.setText("小明同学");
        click(a.findViewById(R.id.tv_common_toolbar_white_right));

        waitFor(a::isFinishing);
        assertEquals("修改成功", latestToast());
        assertEquals("小明同学", u.userName);
        assertEquals(2, u.gender);
        assertTrue(u.headImg, u.headImg.startsWith(server.baseUrl() + "files/") && u.headImg.endsWith("/face.png"));
        assertEquals("小明同学", PrefUtils.getUserName());
    }

    @Test
    public void teacherChangesGradeAndSubjectThroughCompletePersonInfo() {
        Store.User t = loginAs(2);
        PersonalCenterActivity a = open(PersonalCenterActivity.class, new Intent().putExtra("isFamily", false));
        waitFor(() -> text(a, R.id.tv_grade).equals("初一 数学"));

        click(a.findViewById(R.id.rl_grade));
        Intent complete = next(a);
        assertTrue(complete.getBooleanExtra("fromPersonInfo", false));
        CompletePersonInfoActivity c = open(CompletePersonInfoActivity.class, complete);
        waitFor(() -> find(c, "高二") != null);
        click(find(c, "高二"));
        click(find(c, "物理"));
        click(c.findViewById(R.id.btn_complete));
        waitFor(c::isFinishing);
        assertEquals("设置成功", latestToast());
        assertEquals("G302", t.gradeCode);
        assertEquals("S04", t.subjectsCode);

        shadowOf(a).receiveResult(complete, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("高二/物理", text(a, R.id.tv_grade));
    }

    @Test
    public void switchesTeacherToStudentAndBack() {
        Store.User t = loginAs(2);
        PersonalCenterActivity a = open(PersonalCenterActivity.class, new Intent().putExtra("isFamily", false));
        waitFor(() -> text(a, R.id.tv_change_role).equals("切换为学生角色"));
        click(a.findViewById(R.id.tv_change_role));
        waitFor(() -> PrefUtils.getLoginedUserType() == 1);
        assertEquals(1, t.userType);
        assertEquals(MainActivity.class.getName(), nextClass(a));

        PersonalCenterActivity b = open(PersonalCenterActivity.class, new Intent().putExtra("isFamily", false));
        waitFor(() -> text(b, R.id.tv_change_role).equals("切换为教师角色"));
        click(b.findViewById(R.id.tv_change_role));
        waitFor(() -> PrefUtils.getLoginedUserType() == 2);
        assertEquals(2, t.userType);
        assertEquals("G201", t.gradeCode);
        assertEquals(MainActivity.class.getName(), nextClass(b));
    }

    @Test
    public void changesPhoneWithRequestedCode() {
        Store.User u = loginAs(1);
        ChangePhoneActivity a = open(ChangePhoneActivity.class);
        assertEquals("修改手机号", text(a, R.id.tv_common_toolbar_white_center));
        String phone = newPhone();
        ((EditText) a.findViewById(R.id.et_phone_number)).setText(phone);
        click(a.findViewById(R.id.btn_verify_code));
        waitFor(() -> "验证码发送成功".equals(latestToast()));
        assertFalse(a.findViewById(R.id.btn_verify_code).isEnabled());

        ((EditText) a.findViewById(R.id.et_verify_code)).setText(server.smsCode(phone));
        assertTrue(a.findViewById(R.id.btn_login).isEnabled());
        click(a.findViewById(R.id.btn_login));
        waitFor(a::isFinishing);
        assertEquals("手机号修改成功", latestToast());
        assertEquals(phone, u.phone);
        assertNull(server.smsCode(phone));
    }

    @Test
    public void studentBindsAndUnbindsFamilyPhone() {
        Store.User s = loginAs(1);
        FamilyPhoneActivity a = open(FamilyPhoneActivity.class);
        waitFor(() -> text(a, R.id.tv_family_phone).equals("尚未设置亲情号"));
        assertEquals("添加亲情号", text(a, R.id.btn_bind_phone));
        assertEquals(View.GONE, a.findViewById(R.id.btn_unbind_phone).getVisibility());
        assertTrue(text(a, R.id.tv_set_plain).startsWith("设置亲情号后"));

        String family = newPhone();
        ((EditText) a.findViewById(R.id.et_phone_number)).setText(family);
        click(a.findViewById(R.id.btn_verify_code));
        waitFor(() -> "验证码发送成功".equals(latestToast()));
        ((EditText) a.findViewById(R.id.et_verify_code)).setText(server.smsCode(family));
        click(a.findViewById(R.id.btn_bind_phone));
        waitFor(() -> text(a, R.id.tv_family_phone).equals(family));
        assertEquals(family, s.kinshipPhone);
        assertEquals("修改亲情号", text(a, R.id.btn_bind_phone));

        click(a.findViewById(R.id.btn_unbind_phone));
        waitFor(() -> text(a, R.id.tv_family_phone).equals("尚未设置亲情号"));
        assertNull(s.kinshipPhone);
    }

    @Test
    public void teacherSharesLinkAndCopiesInvitationCode() {
        Store.User t = loginAs(2);
        synchronized (server.store()) {
            t.promotionNotices.add("用户139****0001通过您的邀请码注册");
        }
        ShareActivity a = open(ShareActivity.class);
        waitFor(() -> text(a, R.id.tv_code).equals(t.invitationCode));
        assertEquals("已成功邀请0人", text(a, R.id.tv_award_money));
        assertTrue(row(a.findViewById(R.id.rv_share_introduce), "2. 好友首次登录时填写您的邀请码即邀请成功") != null);
        assertTrue(find(a.findViewById(R.id.marqueeView), "用户139****0001通过您的邀请码注册") != null);

        click(a.findViewById(R.id.btn_copy_code));
        assertEquals("复制成功", latestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(t.invitationCode, clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(a.findViewById(R.id.btn_copy_link));
        ShareAction share = ShareAction.last();
        assertEquals(server.baseUrl() + "share/" + t.invitationCode, share.getMedia().getUrl());
        assertEquals(t.userName + "邀请您一起上课", share.getMedia().getTitle());
        assertArrayEquals(new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN}, share.getDisplayList());
        share.choose(SHARE_MEDIA.WEIXIN);
        assertFalse(share.getDialog().isShowing());
    }

    @Test
    public void billListOpensLessonBillDetail() {
        Store.User t = loginAs(2);
        Store.Order lesson;
        synchronized (server.store()) {
            Store.Order recharge = server.store().newOrder(t.userId, 1);
            recharge.orderName = "账户充值";
            recharge.payCents = 5000;
            lesson = server.store().newOrder(t.userId, 2);
            lesson.orderName = "课程消费-初一数学";
            lesson.payCents = 1230;
            lesson.curriculumName = "初一数学";
            lesson.chapterName = "第一章";
            lesson.gradeCodeStr = "初一";
            lesson.subjectsCodeStr = "数学";
            lesson.chapterLengthStr = "45分0秒";
            lesson.remark = "2名学生到课";
            lesson.takeRecords.add(new String[]{"张三（13900001111）", "40分0秒"});
        }
        BillListActivity a = open(BillListActivity.class);
        assertEquals("消费明细", text(a, R.id.tv_common_toolbar_white_center));
        RecyclerView list = a.findViewById(R.id.rv_bill_list);
        waitFor(() -> row(list, "账户充值") != null);
        click(row(list, "账户充值"));
        assertNull(next(a));
        View lessonRow = row(list, "课程消费-初一数学");
        assertTrue(find(lessonRow, "-12.30") != null);
        click(lessonRow);
        Intent detail = next(a);
        assertEquals(lesson.orderId, detail.getIntExtra("orderId", 0));

        BillDetailActivity d = open(BillDetailActivity.class, detail);
        waitFor(() -> text(d, R.id.tv_money).equals("￥12.30"));
        assertEquals("数学", text(d, R.id.tv_subject));
        assertEquals("初一", text(d, R.id.tv_grade));
        assertEquals("初一数学", text(d, R.id.tv_course_name));
        assertEquals("第一章", text(d, R.id.tv_section_name));
        assertEquals("45分0秒", text(d, R.id.tv_add_name));
        assertEquals("2名学生到课", text(d, R.id.tv_description));
        assertTrue(row(d.findViewById(R.id.rv_student), "张三（13900001111）") != null);
    }

    @Test
    public void rechargeGoesToPaymentStandInWhichLeavesItUnpaid() {
        Store.User t = loginAs(2);
        MyAccountActivity a = open(MyAccountActivity.class);
        waitFor(() -> text(a, R.id.tv_money).equals("1000.00"));
        assertTrue(row(a.findViewById(R.id.rv_rule), "充值到账后可在消费明细中查看") != null);
        assertEquals(View.GONE, a.findViewById(R.id.ll_notice).getVisibility());
        click(a.findViewById(R.id.tv_bill_list));
        assertEquals(BillListActivity.class.getName(), nextClass(a));

        click(a.findViewById(R.id.btn_login));
        Dialog pay = ShadowDialog.getLatestDialog();
        click(row(pay.findViewById(R.id.rv_pay_list), "100"));
        assertFalse(pay.isShowing());
        waitFor(() -> "支付未完成".equals(latestToast()));
        Store.Payment payment = server.store().payments.get(server.store().payments.size() - 1);
        assertEquals(t.userId, payment.userId);
        assertEquals(10000, payment.amountCents);
        assertEquals("UNPAID", payment.state);
        assertEquals(100000, t.balanceCents);
        assertEquals("1000.00", text(a, R.id.tv_money));
    }

    @Test
    public void feedbackSendsTypeTextImagesAndNetworkType() throws Exception {
        Store.User u = loginAs(1);
        grant(Manifest.permission.READ_PHONE_STATE);
        Context app = RuntimeEnvironment.getApplication();
        // A China Unicom SIM, and Wi-Fi off: the network type never needs utilcode's ping.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460010123456789");
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        QuestionFeedBackActivity a = open(QuestionFeedBackActivity.class);
        assertEquals("问题反馈", text(a, R.id.tv_common_toolbar_white_center));

        click(a.findViewById(R.id.rb_use_question));
        RecyclerView photos = a.findViewById(R.id.rv_photos);
        row(photos, "添加图片");
        click((View) find(photos, "添加图片").getParent());
        Intent pick = next(a);
        assertEquals(3, pick.getIntExtra(ImagePickerActivity.EXTRA_MAX_COUNT, 0));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked(png("a.png"), png("b.png"), png("c.png")));
        waitFor(() -> files(u) == 3);
        settle();
        ((EditText) a.findViewById(R.id.et_desc)).setText("直播时声音断断续续");
        click(a.findViewById(R.id.btn_submit));

        waitFor(a::isFinishing);
        assertEquals("成功", latestToast());
        Store.Feedback f = server.store().lastFeedback();
        assertEquals(u.userId, f.userId);
        assertEquals("直播时声音断断续续", f.feedbackContent);
        assertEquals(1, f.feedbackType);
        assertEquals(2, f.networkType);
        String[] urls = f.feedbackImgs.split(",");
        assertEquals(3, urls.length);
        assertTrue(urls[0].endsWith("/a.png") && urls[1].endsWith("/b.png") && urls[2].endsWith("/c.png"));
    }

    @Test
    public void settingsClearCacheAboutServiceAndVersionUpdate() throws Exception {
        loginAs(2);
        byte[] apk = {'P', 'K', 3, 4};
        server.setUpdateOffer("9.9.9", "1", "courselive-9.9.9.apk", apk);
        try {
            MainActivity main = open(MainActivity.class);
            waitFor(() -> "9.9.9".equals(PrefUtils.getVersion()));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_canle));
            click(meTab(main).getView().findViewById(R.id.ll_setting));
            Intent settings = next(main);

            File glideCache = new File(main.getCacheDir(), "image_manager_disk_cache");
            glideCache.mkdirs();
            Files.write(new File(glideCache, "cached.0").toPath(), new byte[2048]);
            File download = new File(AppConst.fileDir, "old.apk");
            Files.write(download.toPath(), new byte[10]);
            SettingActivity a = open(SettingActivity.class, settings);
            assertEquals("2.00KB", text(a, R.id.tv_cache));
            assertEquals("9.9.9", text(a, R.id.tv_version));

            // Glide's disk cache lives where Glide was first set up in this JVM, so its clearing is
            // not checked here; the downloads folder and the message are.
            click(a.findViewById(R.id.rl_clear_cache));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals("清理完毕", latestToast());
            assertFalse(download.exists());

            click(a.findViewById(R.id.rl_about_me));
            AboutMeActivity about = open(AboutMeActivity.class, next(a));
            assertEquals(PrefUtils.getAboutMe(), text(about, R.id.tv_about_me));
            assertTrue(PrefUtils.getAboutMe().contains("客服电话：01088886666"));

            grant(Manifest.permission.CALL_PHONE);
            click(a.findViewById(R.id.rl_contact_service));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confim));
            assertEquals("tel:01088886666", next(a).getDataString());

            click(a.findViewById(R.id.rl_version_update));
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本，是否立即更新？", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
            assertEquals(View.VISIBLE, update.findViewById(R.id.tv_canle).getVisibility());
            click(update.findViewById(R.id.tv_update));
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent install = next(a);
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertArrayEquals(apk, Files.readAllBytes(new File(AppConst.fileDir, "downloadApp.apk").toPath()));
        } finally {
            server.setUpdateOffer(null, "0", null, null);
        }
    }
}
