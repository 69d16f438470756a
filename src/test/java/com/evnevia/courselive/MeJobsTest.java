/*
 * Exercises the Me tab and the screens reached from it, namely personal centre, phone and family
 * phone, sharing, bills, top-up, feedback and settings, first as the jobs a user does, then as the
 * checks each screen makes on bad input, slow loads and failed requests. The static helpers find
 * views in an activity, dialog or view, type text, click with an is-shown check and an idle, and
 * read the next started intent, which each read removes. Tests log in as a student, teacher or
 * family member, open a screen, act, wait for the test server's reply and assert on the store's
 * records, PrefUtils and the views.
 */
package com.evnevia.courselive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.Store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.common.activity.*;
import com.evnevia.courselive.ui.common.fragment.PersonFragment;
import com.evnevia.courselive.ui.student.activity.FamilyPhoneActivity;
import com.evnevia.courselive.ui.teacher.activity.*;
import com.evnevia.courselive.util.PrefUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The Me tab's jobs (profile, account, settings, feedback) from where a user starts them, then their rules. */
public class MeJobsTest extends AppTestBase {
    <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /**
     * Same signature as the base class's click, so this one is used here: the view and each
     * ancestor must be visible, so tapping a hidden control fails the test instead of firing; the
     * main looper then runs so posted work settles.
     */
    protected static void click(View v) {
        assertTrue("not shown: " + v, v.isShown());
        v.performClick();
        idle();
    }

    static void click(Object root, int id) {
        click(view(root, id));
    }

    static View view(Object root, int id) {
        // Any root that is neither an Activity nor a Dialog is cast to View, so other types throw
        // ClassCastException.
        return root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
    }

    static String text(Object root, int id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static Intent next(Activity a) {
        // Returns and removes the next started intent, null when none; intents without a component
        // are not skipped here.
        return shadowOf(a).getNextStartedActivity();
    }

    static String nextClass(Activity a) {
        // Throws NullPointerException when nothing was started.
        return next(a).getComponent().getClassName();
    }

    /** Waits until no OkGo call (uploads) is in flight, then runs the replies posted to the main thread. */
    static void settle() {
        // OkGo's dispatcher counts calls in flight; once none are left, idle runs the replies they
        // posted to the main thread.
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }

    /** Lays out a list so that its rows exist, and returns the row holding the text. */
    static View row(Object root, int listId, String text) {
        RecyclerView rv = (RecyclerView) view(root, listId);
        // A RecyclerView has no row views until measured and laid out; a fixed 1080x1920 frame is
        // used, so only rows fitting in it exist, and the row returned is the list's direct child,
        // not the text view.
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
        // Any TextView subclass, buttons and edit fields included, matches on its exact text; a
        // node is checked before its children, depth first.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picture files on the device, handed back as the image picker does. */
    static Intent picked(String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            // Each file holds only an eight-byte PNG file signature; picking a name again rewrites
            // the same file, as the upload retry test does.
            Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
            paths.add(f.getAbsolutePath());
        }
        // The absolute paths go back under selectItems, the extra the picker result carries.
        return new Intent().putStringArrayListExtra("selectItems", paths);
    }

    static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    static View meTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_notifications);
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** A student's family member, logged in through the family phone as LoginActivity stores it. */
    static Store.User loginAsFamily() {
        Store.User s = loginAs(1);
        s.kinshipPhone = newPhone();
        // The token is swapped for a new one the store issues for the same user id with 2 as its
        // second argument; the tests below see this login handled as the family member's, with the
        // role switch hidden and unbinding logging out.
        PrefUtils.getMineAppSP().edit().putString("token", server.store().newToken(s.userId, 2)).commit();
        return s;
    }

    static Intent personalCentre(boolean isFamily) {
        return new Intent().putExtra("isFamily", isFamily);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void meTabShowsProfileOpensEntriesCallsServiceAndLogsOut() {
        Store.User t = loginAs(2);
        // One pending promotion message makes the share tip read 1 and shows its icon.
        t.promotionMsgCount = 1;
        MainActivity main = open(MainActivity.class);
        View me = meTab(main);
        // Waits until the name is shown and the service phone has been stored.
        waitFor(() -> text(me, R.id.tv_name).equals(t.userName) && !PrefUtils.getServicephone().isEmpty());
        // Role label, phone and balance are checked as one string; 1000.00 is the teacher's
        // starting balance of 100000 cents, as the top-up test shows.
        assertEquals("老师" + t.phone + "1000.00", text(me, R.id.tv_introduce) + text(me, R.id.tv_phone) + text(me, R.id.tv_money));
        assertEquals("您有1条新的邀请消息", text(me, R.id.tv_share_tip));
        assertEquals(View.VISIBLE, me.findViewById(R.id.iv_share_tip).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_change_family_phone).getVisibility());
        // ids[i] must open pages[i]; nextClass removes each intent, so every click's page is read
        // fresh.
        int[] ids = {R.id.rl_person_info, R.id.rl_money, R.id.tv_bill_list, R.id.ll_share, R.id.ll_change_phone,
                R.id.ll_setting, R.id.ll_question};
        Class<?>[] pages = {PersonalCenterActivity.class, MyAccountActivity.class, BillListActivity.class,
                ShareActivity.class, ChangePhoneActivity.class, SettingActivity.class, QuestionFeedBackActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(me, ids[i]);
            assertEquals(pages[i].getName(), nextClass(main));
        }

        grant(Manifest.permission.CALL_PHONE);
        click(me, R.id.iv_customer_service);
        // The dialog shows the number grouped with dashes while the dial intent uses the plain
        // digits.
        assertEquals("010-8888-6666", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        click(ShadowDialog.getLatestDialog(), R.id.tv_confim);
        assertEquals("tel:01088886666", next(main).getDataString());

        // A student has no share or account rows but does get the family phone entry.
        Store.User s = loginAs(1);
        MainActivity main2 = open(MainActivity.class);
        View me2 = meTab(main2);
        waitFor(() -> text(me2, R.id.tv_name).equals(s.userName));
        assertEquals("学生", text(me2, R.id.tv_introduce));
        assertEquals(View.GONE, me2.findViewById(R.id.ll_share).getVisibility());
        assertEquals(View.GONE, me2.findViewById(R.id.rl_money).getVisibility());
        click(me2, R.id.ll_change_family_phone);
        assertEquals(FamilyPhoneActivity.class.getName(), nextClass(main2));

        // Logout starts login and clears the token.
        click(me2, R.id.btn_logout);
        assertEquals(LoginActivity.class.getName(), nextClass(main2));
        assertEquals("", PrefUtils.getLoginedToken());
    }

    @Test
    public void personalCentreUploadsAvatarAndSavesNicknameAndSex() throws Exception {
        Store.User u = loginAs(1);
        PersonalCenterActivity a = open(PersonalCenterActivity.class, personalCentre(false));
        waitFor(() -> text(a, R.id.et_nickname).equals(u.userName));
        click(a, R.id.rl_head);
        // The picker's result is handed back by hand with one picture; settle waits for its upload
        // before saving.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, picked("face.png"));
        settle();
        click(a, R.id.rl_sex);
        click(ShadowDialog.getLatestDialog(), R.id.tv_women);
        // Choosing women shows 女 and is saved on the server as gender 2.
        assertEquals("女", text(a, R.id.tv_sex));
        type(a, R.id.et_nickname, "小明同学");
        click(a, R.id.tv_common_toolbar_white_right);

        waitFor(a::isFinishing);
        assertEquals("修改成功", latestToast());
        assertEquals("小明同学 2", u.userName + " " + u.gender);
        // The avatar URL is the test server's files/ path ending in the picked file name; the URL
        // is the failure message.
        assertTrue(u.headImg, u.headImg.startsWith(server.baseUrl() + "files/") && u.headImg.endsWith("/face.png"));
        assertEquals("小明同学", PrefUtils.getUserName());
    }

    @Test
    public void teacherChangesGradeAndSubjectThroughCompletePersonInfo() {
        Store.User t = loginAs(2);
        PersonalCenterActivity a = open(PersonalCenterActivity.class, personalCentre(false));
        waitFor(() -> text(a, R.id.tv_grade).equals("初一 数学"));
        click(a, R.id.rl_grade);
        Intent complete = next(a);
        assertTrue(complete.getBooleanExtra("fromPersonInfo", false));
        CompletePersonInfoActivity c = open(CompletePersonInfoActivity.class, complete);
        // Labels are searched in the whole window; since click asserts isShown, the first 物理 found
        // must be a visible one.
        View grades = c.getWindow().getDecorView();
        waitFor(() -> find(grades, "高二") != null);
        click(find(grades, "高二"));
        click(find(grades, "物理"));
        click(c, R.id.btn_complete);
        waitFor(c::isFinishing);
        // 高二 and 物理 are stored as G302 and S04.
        assertEquals("G302 S04", t.gradeCode + " " + t.subjectsCode);

        // The result code and data the profile page set are handed back by hand, since Robolectric
        // does not deliver them.
        shadowOf(a).receiveResult(complete, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("高二/物理", text(a, R.id.tv_grade));
    }

    @Test
    public void switchesTeacherToStudentAndBack() {
        Store.User t = loginAs(2);
        PersonalCenterActivity a = open(PersonalCenterActivity.class, personalCentre(false));
        // The switch label names the other role; each switch is saved on the server and in
        // PrefUtils, then Main starts.
        waitFor(() -> text(a, R.id.tv_change_role).equals("切换为学生角色"));
        click(a, R.id.tv_change_role);
        waitFor(() -> PrefUtils.getLoginedUserType() == 1);
        assertEquals(1, t.userType);
        assertEquals(MainActivity.class.getName(), nextClass(a));

        PersonalCenterActivity b = open(PersonalCenterActivity.class, personalCentre(false));
        waitFor(() -> text(b, R.id.tv_change_role).equals("切换为教师角色"));
        click(b, R.id.tv_change_role);
        waitFor(() -> PrefUtils.getLoginedUserType() == 2);
        // Switching back gives type 2 with the teacher's first grade G201 (初一) still set.
        assertEquals("2 G201", t.userType + " " + t.gradeCode);
        assertEquals(MainActivity.class.getName(), nextClass(b));
    }

    @Test
    public void changesPhoneWithRequestedCode() {
        Store.User u = loginAs(1);
        ChangePhoneActivity a = open(ChangePhoneActivity.class);
        String phone = newPhone();
        type(a, R.id.et_phone_number, phone);
        click(a, R.id.btn_verify_code);
        waitFor(() -> "验证码发送成功".equals(latestToast()));
        // After a successful send the code button is disabled.
        assertFalse(a.findViewById(R.id.btn_verify_code).isEnabled());
        type(a, R.id.et_verify_code, server.smsCode(phone));
        click(a, R.id.btn_login);
        waitFor(a::isFinishing);
        assertEquals("手机号修改成功", latestToast());
        assertEquals(phone, u.phone);
    }

    @Test
    public void studentBindsAndUnbindsFamilyPhone() {
        Store.User s = loginAs(1);
        FamilyPhoneActivity a = open(FamilyPhoneActivity.class);
        // With no family phone the bind button reads add and the unbind button is hidden.
        waitFor(() -> text(a, R.id.tv_family_phone).equals("尚未设置亲情号"));
        assertEquals("添加亲情号", text(a, R.id.btn_bind_phone));
        assertEquals(View.GONE, a.findViewById(R.id.btn_unbind_phone).getVisibility());
        assertTrue(text(a, R.id.tv_set_plain).startsWith("设置亲情号后"));

        String family = newPhone();
        type(a, R.id.et_phone_number, family);
        click(a, R.id.btn_verify_code);
        waitFor(() -> "验证码发送成功".equals(latestToast()));
        type(a, R.id.et_verify_code, server.smsCode(family));
        click(a, R.id.btn_bind_phone);
        waitFor(() -> text(a, R.id.tv_family_phone).equals(family));
        assertEquals(family, s.kinshipPhone);
        // Once bound, the bind button offers to change the number.
        assertEquals("修改亲情号", text(a, R.id.btn_bind_phone));

        click(a, R.id.btn_unbind_phone);
        waitFor(() -> text(a, R.id.tv_family_phone).equals("尚未设置亲情号"));
        // Unbinding clears the family phone on the server and on screen.
        assertNull(s.kinshipPhone);
    }

    @Test
    public void teacherSharesLinkAndCopiesInvitationCode() {
        Store.User t = loginAs(2);
        // A promotion notice added to the store shows up in the page's marquee.
        t.promotionNotices.add("用户139****0001通过您的邀请码注册");
        ShareActivity a = open(ShareActivity.class);
        waitFor(() -> text(a, R.id.tv_code).equals(t.invitationCode));
        assertEquals("已成功邀请0人", text(a, R.id.tv_award_money));
        // row lays out the intro list so that the second rule's row exists to be found.
        assertNotNull(row(a, R.id.rv_share_introduce, "2. 好友首次登录时填写您的邀请码即邀请成功"));
        assertNotNull(find(a.findViewById(R.id.marqueeView), "用户139****0001通过您的邀请码注册"));

        click(a, R.id.btn_copy_code);
        assertEquals("复制成功", latestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(t.invitationCode, clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(a, R.id.btn_copy_link);
        // ShareAction.last() gives the share built by the copy-link tap; its link is the server's
        // share/ path plus the code and its title starts with the user's name.
        ShareAction share = ShareAction.last();
        assertEquals(server.baseUrl() + "share/" + t.invitationCode, share.getMedia().getUrl());
        assertEquals(t.userName + "邀请您一起上课", share.getMedia().getTitle());
        share.choose(SHARE_MEDIA.WEIXIN);
    }

    static Store.Order order(Store.User u, int type, String name, long cents) {
        // Holds the store's monitor while the order is created and filled, so code locking the
        // same store never sees it without its name and amount.
        synchronized (server.store()) {
            Store.Order o = server.store().newOrder(u.userId, type);
            o.orderName = name;
            o.payCents = cents;
            return o;
        }
    }

    @Test
    public void billListOpensLessonBillDetail() {
        Store.User t = loginAs(2);
        // This type 1 order opens nothing when tapped; the type 2 lesson order below shows its
        // 1230 cents as -12.30 and opens its detail by orderId.
        order(t, 1, "账户充值", 5000);
        Store.Order lesson = order(t, 2, "课程消费-初一数学", 1230);
        lesson.curriculumName = "初一数学";
        lesson.chapterName = "第一章";
        lesson.chapterLengthStr = "45分0秒";
        lesson.takeRecords.add(new String[]{"张三（13900001111）", "40分0秒"});
        BillListActivity a = open(BillListActivity.class);
        waitFor(() -> row(a, R.id.rv_bill_list, "账户充值") != null);
        click(row(a, R.id.rv_bill_list, "账户充值"));
        assertNull(next(a));
        View lessonRow = row(a, R.id.rv_bill_list, "课程消费-初一数学");
        assertNotNull(find(lessonRow, "-12.30"));
        click(lessonRow);
        Intent detail = next(a);
        assertEquals(lesson.orderId, detail.getIntExtra("orderId", 0));

        BillDetailActivity d = open(BillDetailActivity.class, detail);
        // The detail shows the same 1230 cents as ￥12.30, then course, chapter and length, and
        // lists each take record as a row.
        waitFor(() -> text(d, R.id.tv_money).equals("￥12.30"));
        assertEquals("初一数学 第一章 45分0秒", text(d, R.id.tv_course_name) + " " + text(d, R.id.tv_section_name)
                + " " + text(d, R.id.tv_add_name));
        assertNotNull(row(d, R.id.rv_student, "张三（13900001111）"));
    }

    @Test
    public void rechargeGoesToPaymentStandInWhichLeavesItUnpaid() {
        Store.User t = loginAs(2);
        MyAccountActivity a = open(MyAccountActivity.class);
        waitFor(() -> text(a, R.id.tv_money).equals("1000.00"));
        assertNotNull(row(a, R.id.rv_rule, "充值到账后可在消费明细中查看"));
        click(a, R.id.tv_bill_list);
        assertEquals(BillListActivity.class.getName(), nextClass(a));

        // btn_login on this page opens the payment dialog; choosing the 100 row records a payment
        // of 10000 cents.
        click(a, R.id.btn_login);
        Dialog pay = ShadowDialog.getLatestDialog();
        click(row(pay, R.id.rv_pay_list, "100"));
        // The payment is never completed: it stays UNPAID and the balance of 100000 cents, shown
        // as 1000.00, does not change.
        waitFor(() -> "支付未完成".equals(latestToast()));
        Store.Payment payment = server.store().payments.get(server.store().payments.size() - 1);
        assertEquals(t.userId + " 10000 UNPAID", payment.userId + " " + payment.amountCents + " " + payment.state);
        assertEquals(100000, t.balanceCents);
        assertEquals("1000.00", text(a, R.id.tv_money));
    }

    @Test
    public void feedbackSendsTypeTextImagesAndNetworkType() throws Exception {
        Store.User u = loginAs(1);
        grant(Manifest.permission.READ_PHONE_STATE);
        Context app = RuntimeEnvironment.getApplication();
        // A China Unicom SIM whose subscriber id the telephony stand-in hands out.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460010123456789");
        QuestionFeedBackActivity a = open(QuestionFeedBackActivity.class);
        click(a, R.id.rb_use_question);
        // The add-picture cell's label sits inside the clickable view, so its parent is clicked.
        click((View) find(row(a, R.id.rv_photos, "添加图片"), "添加图片").getParent());
        Intent pick = next(a);
        // The picker is asked for at most three pictures.
        assertEquals(3, pick.getIntExtra(ImagePickerActivity.EXTRA_MAX_COUNT, 0));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked("a.png", "b.png", "c.png"));
        settle();
        type(a, R.id.et_desc, "直播时声音断断续续");
        click(a, R.id.btn_submit);

        waitFor(a::isFinishing);
        assertEquals("成功", latestToast());
        Store.Feedback f = server.store().lastFeedback();
        // Content, type 1 from the use-question option and network type 2 from the SIM set above
        // are sent together.
        assertEquals(u.userId + " 直播时声音断断续续 1 2", f.userId + " " + f.feedbackContent + " " + f.feedbackType + " " + f.networkType);
        // Uploaded picture URLs are joined with commas in pick order.
        assertTrue(f.feedbackImgs, f.feedbackImgs.matches(".*/a\\.png,.*/b\\.png,.*/c\\.png"));
    }

    @Test
    public void settingsClearCacheAboutServiceAndVersionUpdate() throws Exception {
        loginAs(2);
        byte[] apk = {'P', 'K', 3, 4};
        // Status 1 is an optional update; finally withdraws the offer so other tests open Main
        // without it.
        server.setUpdateOffer("9.9.9", "1", "courselive-9.9.9.apk", apk);
        try {
            MainActivity main = open(MainActivity.class);
            waitFor(() -> "9.9.9".equals(PrefUtils.getVersion()));
            // Waits until the offer is stored, then dismisses the startup dialog with its cancel
            // button.
            click(ShadowDialog.getLatestDialog(), R.id.tv_canle);
            click(meTab(main), R.id.ll_setting);
            Intent settings = next(main);
            File glideCache = new File(main.getCacheDir(), "image_manager_disk_cache");
            glideCache.mkdirs();
            Files.write(new File(glideCache, "cached.0").toPath(), new byte[2048]);
            File download = new File(AppConst.fileDir, "old.apk");
            Files.write(download.toPath(), new byte[10]);
            SettingActivity a = open(SettingActivity.class, settings);
            // 2048 bytes in the cache folder read as 2.00KB; the version is the one the offer
            // stored.
            assertEquals("2.00KB 9.9.9", text(a, R.id.tv_cache) + " " + text(a, R.id.tv_version));

            // Glide's disk cache folder is the one of the test that first set Glide up: not checked.
            click(a, R.id.rl_clear_cache);
            // Runs main-thread work due within the next two seconds so the completion toast is
            // shown; the file in the download folder must be gone.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals("清理完毕", latestToast());
            assertFalse(download.exists());

            click(a, R.id.rl_about_me);
            AboutMeActivity about = open(AboutMeActivity.class, next(a));
            // The about page text includes the stored service phone.
            assertTrue(text(about, R.id.tv_about_me).contains("客服电话：01088886666"));

            grant(Manifest.permission.CALL_PHONE);
            click(a, R.id.rl_contact_service);
            click(ShadowDialog.getLatestDialog(), R.id.tv_confim);
            assertEquals("tel:01088886666", next(a).getDataString());

            click(a, R.id.rl_version_update);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本，是否立即更新？", text(update, R.id.tv_update_content));
            assertEquals(View.VISIBLE, update.findViewById(R.id.tv_canle).getVisibility());
            click(update, R.id.tv_update);
            // Tapping update downloads the package and starts the install intent; peek leaves it
            // for next() to read its type.
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals("application/vnd.android.package-archive", next(a).getType());
            assertArrayEquals(apk, Files.readAllBytes(new File(AppConst.fileDir, "downloadApp.apk").toPath()));
        } finally {
            server.setUpdateOffer(null, "0", null, null);
        }
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void changePhoneChecksNumberAndCode() {
        Store.User u = loginAs(1);
        ChangePhoneActivity a = open(ChangePhoneActivity.class);
        // A seven-digit number is refused before any code is requested.
        type(a, R.id.et_phone_number, "1390000");
        click(a, R.id.btn_verify_code);
        assertEquals("请输入有效的电话号码", latestToast());

        String phone = newPhone();
        String code = server.issueSmsCode(phone);
        type(a, R.id.et_phone_number, phone);
        type(a, R.id.et_verify_code, "12345");
        // A five-digit code keeps the submit button disabled.
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        // Picks a six-digit code unequal to the issued one, so the server rejects it and the
        // number stays unchanged.
        type(a, R.id.et_verify_code, code.equals("123456") ? "654321" : "123456");
        click(a, R.id.btn_login);
        waitFor(() -> "短信验证码错误".equals(latestToast()));
        assertFalse(a.isFinishing());
        assertFalse(phone.equals(u.phone));
    }

    @Test
    public void familyPhoneChecksInputAndFamilyMemberUnbindingLogsOut() {
        loginAs(1);
        FamilyPhoneActivity a = open(FamilyPhoneActivity.class);
        waitFor(() -> text(a, R.id.tv_family_phone).equals("尚未设置亲情号"));
        type(a, R.id.et_phone_number, "139");
        click(a, R.id.btn_verify_code);
        assertEquals("请输入有效的电话号码", latestToast());
        // A bad number is refused by both the code and the bind button; with a valid number, a
        // three-digit code is then refused.
        click(a, R.id.btn_bind_phone);
        assertEquals("请输入正确手机号", latestToast());
        type(a, R.id.et_phone_number, newPhone());
        type(a, R.id.et_verify_code, "123");
        click(a, R.id.btn_bind_phone);
        assertEquals("请输入6位验证码", latestToast());

        Store.User s = loginAsFamily();
        FamilyPhoneActivity f = open(FamilyPhoneActivity.class);
        waitFor(() -> text(f, R.id.tv_family_phone).equals(s.kinshipPhone));
        // The family member sees the bound number but no input or bind button; unbinding clears
        // it, logs out and starts login.
        assertEquals(View.GONE, f.findViewById(R.id.ll_input_phone).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.btn_bind_phone).getVisibility());
        click(f, R.id.btn_unbind_phone);
        waitFor(() -> s.kinshipPhone == null && PrefUtils.getLoginedToken().isEmpty());
        assertEquals(LoginActivity.class.getName(), nextClass(f));
    }

    @Test
    public void personalCentreRefusesUnchangedSaveHidesRoleSwitchForFamilyAndAsksForGrade() {
        Store.User u = loginAs(1);
        PersonalCenterActivity a = open(PersonalCenterActivity.class, personalCentre(false));
        waitFor(() -> text(a, R.id.et_nickname).equals(u.userName));
        click(a, R.id.tv_common_toolbar_white_right);
        // Saving with nothing changed is refused with a toast.
        assertEquals("请修改信息后点击保存", latestToast());
        // A student's role switch goes to the profile page without fromPersonInfo and the server
        // type stays 1.
        click(a, R.id.tv_change_role);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent complete = next(a);
        assertEquals(CompletePersonInfoActivity.class.getName(), complete.getComponent().getClassName());
        assertFalse(complete.getBooleanExtra("fromPersonInfo", false));
        assertEquals(1, u.userType);

        loginAsFamily();
        MainActivity main = open(MainActivity.class);
        View me = meTab(main);
        waitFor(() -> !text(me, R.id.tv_name).isEmpty());
        click(me, R.id.rl_person_info);
        PersonalCenterActivity family = open(PersonalCenterActivity.class, next(main));
        // The family member's personal centre hides the role switch.
        assertEquals(View.GONE, family.findViewById(R.id.tv_change_role).getVisibility());
    }

    @Test
    public void feedbackOpensAtSdk35NeedsDescriptionAndSendsOnlyImagesStillPicked() throws Exception {
        Store.User u = loginAs(1);
        grant(Manifest.permission.READ_PHONE_STATE);
        Context app = RuntimeEnvironment.getApplication();
        // Android 10+ refuses the subscriber id to apps; with no Wi-Fi, utilcode's ping is never reached.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver while the page opens are collected instead of thrown; the
        // handler is reset right after, and none may have occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        QuestionFeedBackActivity a = open(QuestionFeedBackActivity.class);
        RxJavaPlugins.setErrorHandler(null);
        assertEquals("[]", crashes.toString());
        click(a, R.id.btn_submit);
        assertEquals("请详细描述您的建议或者遇到的问题", latestToast());

        click((View) find(row(a, R.id.rv_photos, "添加图片"), "添加图片").getParent());
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, picked("x.png", "y.png"));
        settle();
        // Deleting one picked picture leaves only y.png in what is sent, as the regex below
        // requires.
        click(row(a, R.id.rv_photos, "删除").findViewById(R.id.iv_del));
        type(a, R.id.et_desc, "无法登录");
        click(a, R.id.btn_submit);
        waitFor(a::isFinishing);
        Store.Feedback f = server.store().lastFeedback();
        // With no option picked and the phone settings above, type 3 and network type 5 are sent.
        assertEquals("无法登录 3 5", f.feedbackContent + " " + f.feedbackType + " " + f.networkType);
        assertTrue(f.feedbackImgs, f.feedbackImgs.matches("[^,]*/y\\.png"));
    }

    @Test
    public void personalCentreWaitsForTheProfileBeforeSavingOrSwitchingRole() {
        Store.User u = loginAs(1);
        // Making the profile request fail leaves the page without data; awaitRequests and idle let
        // that failure play out before typing.
        offline.add("user/getPersonalCenter");
        PersonalCenterActivity a = open(PersonalCenterActivity.class, personalCentre(false));
        awaitRequests();
        idle();
        type(a, R.id.et_nickname, "小明同学");
        click(a, R.id.tv_common_toolbar_white_right);
        // Save and role switch are both refused with the loading toast; toasts are reset between,
        // so the second check sees the second click's toast.
        assertEquals("个人信息加载中，请稍后", latestToast());
        ShadowToast.reset();
        click(a, R.id.tv_change_role);
        assertEquals("个人信息加载中，请稍后", latestToast());
        assertFalse(a.isFinishing());
        assertEquals(1, u.userType);
        assertFalse("小明同学".equals(u.userName));
    }

    @Test
    public void feedbackWaitsUntilEveryPickedImageIsUploaded() throws Exception {
        loginAs(1);
        QuestionFeedBackActivity a = open(QuestionFeedBackActivity.class);
        // With uploads failing the picture stays unuploaded, and submit is refused while a picked
        // picture has no upload.
        offline.add("uploadFile/uploadFile");
        click((View) find(row(a, R.id.rv_photos, "添加图片"), "添加图片").getParent());
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, picked("lag.png"));
        waitFor(() -> "图片上传失败，请重新选择".equals(latestToast()));
        type(a, R.id.et_desc, "画面卡顿");
        click(a, R.id.btn_submit);
        assertEquals("图片未上传完成，请稍后或重新选择", latestToast());
        assertFalse(a.isFinishing());

        offline.clear();
        click((View) find(row(a, R.id.rv_photos, "添加图片"), "添加图片").getParent());
        // The same name is picked again once uploads work; only that one URL is sent, nothing from
        // the failed try.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, picked("lag.png"));
        settle();
        click(a, R.id.btn_submit);
        waitFor(a::isFinishing);
        Store.Feedback f = server.store().lastFeedback();
        assertEquals("画面卡顿", f.feedbackContent);
        assertTrue(f.feedbackImgs, f.feedbackImgs.matches("[^,]*/lag\\.png"));
    }

    @Test
    public void shortServiceNumberIsCalledAsItIsAndAFailedSharePageStopsWaiting() {
        loginAs(2);
        String servicePhone = server.store().servicePhone;
        // A five-digit number is set in the store and in the stored prefs and is shown and dialled
        // as is, without dashes; finally restores the store's number.
        server.store().servicePhone = "95555";
        PrefUtils.getMineAppSP().edit().putString("service_phone", "95555").commit();
        grant(Manifest.permission.CALL_PHONE);
        try {
            SettingActivity settings = open(SettingActivity.class);
            click(settings, R.id.rl_contact_service);
            assertEquals("95555", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
            click(ShadowDialog.getLatestDialog(), R.id.tv_confim);
            assertEquals("tel:95555", next(settings).getDataString());

            ShareActivity share = open(ShareActivity.class);
            // The share page's third rule names the service phone, and its row opens the same call
            // dialog.
            waitFor(() -> row(share, R.id.rv_share_introduce, "3. 如有疑问请联系客服95555") != null);
            click(row(share, R.id.rv_share_introduce, "3. 如有疑问请联系客服95555"));
            assertEquals("95555", text(ShadowDialog.getLatestDialog(), R.id.tv_title));

            click(meTab(open(MainActivity.class)), R.id.iv_customer_service);
            assertEquals("95555", text(ShadowDialog.getLatestDialog(), R.id.tv_title));
        } finally {
            server.store().servicePhone = servicePhone;
        }

        // When the share page request fails a toast shows, and a second later no loading dialog is
        // still showing.
        offline.add("user/getSharePageParam");
        open(ShareActivity.class);
        waitFor(() -> "加载失败，请稍后再试".equals(latestToast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d.isShowing() && d.findViewById(R.id.loading_view_tv_text) != null));
    }

    @Test
    public void billListAsksAFailedPageAgain() {
        Store.User t = loginAs(2);
        // 21 orders: the first page holds 20, then the base helper takes the list through a failed
        // load-more and its retry, expecting 21 rows.
        for (int i = 1; i <= 21; i++) {
            order(t, 1, "充值" + i, 100 * i);
        }
        BillListActivity a = open(BillListActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_bill_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 20);
        failThenRetryLoadMore(list, "userOrder/getOrderList", 21);
    }

    @Test
    public void updateDialogForcedOrNoNewVersion() {
        loginAs(1);
        // A stored status 2 with a higher version gives the forced dialog: no cancel button, and
        // back does not dismiss it.
        PrefUtils.getMineAppSP().edit().putString("version", "9.9.9").putString("androidUpdateStatus", "2").commit();
        SettingActivity a = open(SettingActivity.class);
        click(a, R.id.rl_version_update);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("当前版本已停止使用，请更新到最新版本", text(forced, R.id.tv_update_content));
        assertEquals(View.GONE, forced.findViewById(R.id.tv_canle).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());

        // With stored version 1.0.0 the check finds nothing newer and only shows a toast.
        PrefUtils.getMineAppSP().edit().putString("version", "1.0.0").commit();
        SettingActivity b = open(SettingActivity.class);
        click(b, R.id.rl_version_update);
        assertEquals("当前暂无新版本", latestToast());
    }
}
