/*
 * Drives the login, agreement, role-choice and teacher-profile screens under Robolectric against
 * the test server from AppTestBase. Each test checks the views, the server store's user records
 * and the login fields kept by PrefUtils. The helpers at the top read the shadow activity's queue
 * of started intents, and each read removes what it returns, so a test takes the next screen once,
 * right after the click that started it. Most tests open one activity, type into or click its
 * views, wait for the asynchronous reply, then assert on the next started activity, toasts and
 * stored fields.
 */
package com.evnevia.courselive;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Store;

import com.evnevia.courselive.helper.rxjavahelper.RxResultHelper;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.ui.common.WebViewActivity;
import com.evnevia.courselive.ui.common.activity.ChooseRoleActivity;
import com.evnevia.courselive.ui.common.activity.LoginActivity;
import com.evnevia.courselive.ui.common.activity.MainActivity;
import com.evnevia.courselive.ui.common.activity.PersonalCenterActivity;
import com.evnevia.courselive.ui.teacher.activity.CompletePersonInfoActivity;
import com.evnevia.courselive.util.PrefUtils;
import com.google.gson.Gson;

import org.junit.Test;

import io.reactivex.Observable;

/** Log in, read the agreements, choose a role, complete the teacher profile. */
public class LoginJobsTest extends AppTestBase {

    /** The next screen the app started (the login screen's permission request skipped). */
    private static Intent next(Activity from) {
        // Each getNextStartedActivity call removes one intent from the queue, so intents without a
        // component are dropped for good; the loop returns null once the queue is empty.
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static String waitForStart(Activity from) {
        // A one-slot array lets the lambda, which may only capture effectively final locals, hand
        // back the intent it found; each poll takes at most one named intent, so the first screen
        // started is the one returned.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(from)) != null);
        return next[0].getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first checkbox showing the text, searched depth first. */
    private static CheckBox box(View root, String label) {
        // Compares the whole label exactly and checks a node before its children, so the first
        // match in pre-order wins; null when no checkbox in the tree matches.
        if (root instanceof CheckBox && label.equals(((CheckBox) root).getText().toString())) {
            return (CheckBox) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                CheckBox found = box(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs the user in on the open login screen with an SMS code issued for the phone. */
    private static String logIn(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.issueSmsCode(phone));
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        // The code comes straight from the server's issueSmsCode and is typed before the phone
        // number, the same order the wrong-code case below uses.
        click(login.findViewById(R.id.btn_login));
        return waitForStart(login);
    }

    @Test
    public void newUserLogsInWithCaptchaThenSmsCodeAndChoosesRole() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ImageView captcha = login.findViewById(R.id.iv_code);
        EditText phone = login.findViewById(R.id.et_phone_number);
        EditText code = login.findViewById(R.id.et_verify_code);
        View resend = login.findViewById(R.id.btn_verify_code);
        View loginButton = login.findViewById(R.id.btn_login);
        // Waits until the server holds a captcha and the image view holds the decoded bitmap, so
        // the captcha typed next is the one on screen.
        waitFor(() -> server.captcha() != null && captcha.getDrawable() instanceof BitmapDrawable);

        String number = newPhone();
        phone.setText(number);
        // Typing the right captcha into the code field moves the screen to the SMS step, as the
        // asserts below show: captcha hidden, the same field cleared and given the SMS hint, login
        // disabled until a code is typed.
        code.setText(server.captcha());
        waitFor(() -> resend.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, captcha.getVisibility());
        assertFalse(resend.isEnabled());
        assertEquals("", code.getText().toString());
        assertEquals("请输入短信验证码", code.getHint().toString());
        assertFalse(loginButton.isEnabled());

        // smsCode reads the code the server sent after the captcha step; typing it enables the
        // login button.
        code.setText(server.smsCode(number));
        assertTrue(loginButton.isEnabled());
        click(loginButton);
        // A new user has type 0, so login goes to role choice and stores the user's id, name, type
        // 0 and a non-empty token.
        assertEquals(ChooseRoleActivity.class.getName(), waitForStart(login));
        Store.User user = server.store().userByPhone(number);
        assertEquals(user.userId, PrefUtils.getMineAppSP().getInt("loginedUserId", -1));
        assertEquals(user.userName, PrefUtils.getUserName());
        assertEquals(0, (int) PrefUtils.getLoginedUserType());
        assertFalse(PrefUtils.getLoginedToken().isEmpty());
        // After the login the captcha image is visible again.
        assertEquals(View.VISIBLE, captcha.getVisibility());
    }

    @Test
    public void agreementSpansOpenTheirPages() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        TextView agreement = login.findViewById(R.id.tv_agreement);
        Spanned line = (Spanned) agreement.getText();
        ClickableSpan[] spans = line.getSpans(0, line.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", "https://docs-bucket.example/static/protocol/user_protocol.html"},
                {"隐私政策", "https://docs-bucket.example/static/protocol/privacy_protoco_zcyyb.html"}};
        // Exactly two clickable spans, in text order; each must cover its own label and open the
        // WebView page with that title and URL.
        assertEquals(2, spans.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(pages[i][0], line.subSequence(line.getSpanStart(spans[i]), line.getSpanEnd(spans[i])).toString());
            // Calling onClick fires the span as a tap would; the started intent is then opened as
            // an activity to read its toolbar title and the URL the shadow WebView last loaded.
            spans[i].onClick(agreement);
            Intent page = next(login);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            WebViewActivity web = open(WebViewActivity.class, page);
            assertEquals(pages[i][0], text(web, R.id.tv_common_toolbar_white_center));
            assertEquals(pages[i][1], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void studentRoleIsSetOnServerAndTeacherRoleGoesToProfile() {
        // loginAs(0) gives a user with no role yet; the confirm button stays disabled until a role
        // radio is picked.
        Store.User user = loginAs(0);
        ChooseRoleActivity student = open(ChooseRoleActivity.class, new Intent());
        View confirm = student.findViewById(R.id.btn_choose_role);
        assertFalse(confirm.isEnabled());
        click(student.findViewById(R.id.rb_student));
        assertTrue(confirm.isEnabled());
        click(confirm);
        assertEquals(MainActivity.class.getName(), waitForStart(student));
        assertTrue(student.isFinishing());
        // The student choice is saved on the server (type 1) and locally before Main starts and
        // role choice finishes.
        assertEquals(1, user.userType);
        assertEquals(1, (int) PrefUtils.getLoginedUserType());

        ChooseRoleActivity teacher = open(ChooseRoleActivity.class, new Intent());
        click(teacher.findViewById(R.id.rb_teacher));
        click(teacher.findViewById(R.id.btn_choose_role));
        // The teacher choice starts the profile page at once with no wait, and the server type
        // stays 1 from the student choice above: no role is sent at this step.
        assertEquals(CompletePersonInfoActivity.class.getName(), shadowOf(teacher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(teacher.isFinishing());
        assertEquals(1, user.userType);
    }

    @Test
    public void teacherCompletesProfileWithOneGradeAndSubject() {
        Store.User user = loginAs(0);
        CompletePersonInfoActivity info = open(CompletePersonInfoActivity.class, new Intent());
        // Opened without the fromPersonInfo extra, the page hides its title bar.
        assertEquals(View.GONE, info.findViewById(R.id.rl_title).getVisibility());
        ViewGroup sections = info.findViewById(R.id.ll_grade_container);
        // Three grade sections come from the server; the complete button asks for a grade first,
        // then a subject, each with its own toast.
        waitFor(() -> sections.getChildCount() == 3);
        View complete = info.findViewById(R.id.btn_complete);

        click(complete);
        assertEquals("请选择年级", latestToast());
        click(box(sections, "初二"));
        // 初二 lies in the second section, and ticking it shows that section's subject list;
        // searching only inside it keeps a same-labelled box elsewhere from being found first.
        View subjects = sections.getChildAt(1).findViewById(R.id.ll_subject_wapper);
        assertEquals(View.VISIBLE, subjects.getVisibility());
        click(complete);
        assertEquals("请选择科目", latestToast());
        click(box(subjects, "数学"));
        click(complete);

        assertEquals(MainActivity.class.getName(), waitForStart(info));
        assertEquals("设置成功", latestToast());
        assertTrue(info.isFinishing());
        assertEquals(2, user.userType);
        // 初二 and 数学 are stored on the user as G202 and S02, and the role becomes teacher (2).
        assertEquals("G202", user.gradeCode);
        assertEquals("S02", user.subjectsCode);
        assertEquals(2, (int) PrefUtils.getLoginedUserType());
    }

    @Test
    public void profileFromPersonalCenterReturnsGradeAndSubject() {
        Store.User user = loginAs(2);
        // loginAs(2) gives a finished teacher whose profile reads 初一 数学; the grade row starts the
        // profile page for a result.
        PersonalCenterActivity center = open(PersonalCenterActivity.class, new Intent().putExtra("isFamily", false));
        waitFor(() -> text(center, R.id.tv_grade).equals("初一 数学"));
        click(center.findViewById(R.id.rl_grade));
        // getNextStartedActivityForResult keeps the request intent, which is used again below to
        // hand the result back.
        Intent request = shadowOf(center).getNextStartedActivityForResult().intent;

        CompletePersonInfoActivity info = open(CompletePersonInfoActivity.class, request);
        assertEquals("完善个人信息", text(info, R.id.tv_common_toolbar_white_center));
        ViewGroup sections = info.findViewById(R.id.ll_grade_container);
        waitFor(() -> sections.getChildCount() == 3);
        click(box(sections, "高一"));
        // 物理 is picked inside the third section, the one holding 高一, since the same label can
        // appear in other sections.
        click(box(sections.getChildAt(2), "物理"));
        click(info.findViewById(R.id.btn_complete));
        waitFor(info::isFinishing);
        assertEquals("G301", user.gradeCode);
        assertEquals("S04", user.subjectsCode);

        // Robolectric does not pass a finished activity's result to its caller, so it is delivered
        // by hand; the centre then shows grade and subject joined by a slash.
        shadowOf(center).receiveResult(request, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals("高一/物理", text(center, R.id.tv_grade));
    }

    @Test
    public void loginShowsServerMessagesAndRoutesByUserType() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText phone = login.findViewById(R.id.et_phone_number);
        EditText code = login.findViewById(R.id.et_verify_code);
        phone.setText(newPhone());
        code.setText("1111"); // a captcha never holds "1"
        waitFor(() -> "图形验证码错误".equals(latestToast()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_code).getVisibility());

        String number = newPhone();
        String sms = server.issueSmsCode(number);
        // Picks a six-digit code that differs from the issued one whatever that is, so the server
        // must reject it.
        code.setText(sms.equals("000000") ? "111111" : "000000");
        phone.setText(number);
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "短信验证码错误".equals(latestToast()));
        // A rejected login starts no screen and stores no token.
        assertNull(next(login));
        assertEquals("", PrefUtils.getLoginedToken());

        Store.User unfinishedTeacher = server.store().addUser(newPhone(), null, 2);
        // A teacher without grade and subject goes to the profile page and is stored locally as
        // type 3, not 2.
        assertEquals(CompletePersonInfoActivity.class.getName(), logIn(login, unfinishedTeacher.phone));
        assertEquals(3, (int) PrefUtils.getLoginedUserType());
        Store.User student = server.store().addUser(newPhone(), null, 1);
        assertEquals(MainActivity.class.getName(), logIn(login, student.phone));
        assertEquals(student.userId, PrefUtils.getMineAppSP().getInt("loginedUserId", -1));
        // makeTeacher fills grade and subject, so this teacher goes to Main with type 2; the same
        // login screen serves each of the three logins.
        Store.User teacher = server.store().makeTeacher(server.store().addUser(newPhone(), null, 2).userId, "G101", "S01", 0);
        assertEquals(MainActivity.class.getName(), logIn(login, teacher.phone));
        assertEquals(2, (int) PrefUtils.getLoginedUserType());
    }

    private static BaseResponseData<Object> reply(int status, String message) {
        // The message is spliced into the JSON as is, so it must hold no quote or backslash; data
        // is an empty object.
        return new Gson().fromJson("{\"status\":" + status + ",\"message\":\"" + message + "\",\"data\":{}}", BaseResponseData.class);
    }

    @Test
    public void status10LogsOutAndStatus15AsksForProfile() {
        // A WanService reply with status 10 (stale token) clears the login and opens the login page.
        loginAs(0);
        // With the token overwritten, the role save below is the first request and gets the
        // stale-token status.
        PrefUtils.getMineAppSP().edit().putString("token", "stale").commit();
        ChooseRoleActivity choose = open(ChooseRoleActivity.class, new Intent());
        click(choose.findViewById(R.id.rb_student));
        click(choose.findViewById(R.id.btn_choose_role));
        assertEquals(LoginActivity.class.getName(), waitForStart(choose));
        assertTrue(choose.isFinishing());
        assertEquals("", PrefUtils.getLoginedToken());
        // Logout leaves an empty token and user type -1.
        assertEquals(-1, (int) PrefUtils.getLoginedUserType());

        // RxResultHelper: 15 and other statuses end quietly, 0 fails with the server message.
        loginAs(2);
        Observable.just(reply(15, "请先完善个人信息")).compose(RxResultHelper.handleResult()).test()
                .assertNoValues().assertNoErrors().assertComplete();
        Observable.just(reply(0, "出错了")).compose(RxResultHelper.handleResult()).test().assertErrorMessage("出错了");
        // Handling 15 and 0 leaves the login token in place.
        assertNotEquals("", PrefUtils.getLoginedToken());

        // handleError: 15 opens the profile for result data, others toast, 10 logs out.
        Activity host = open(ChooseRoleActivity.class, new Intent());
        PrefUtils.handleError(15, host, "请先完善个人信息");
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(CompletePersonInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("fromPersonInfo", false));
        PrefUtils.handleError(12, host, "服务器繁忙");
        // The toast from status 12 only shows once the main looper has run.
        shadowOf(getMainLooper()).idle();
        assertEquals("服务器繁忙", latestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        // Status 10 starts login, finishes the host and clears the token.
        PrefUtils.handleError(10, host, "登录已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertEquals("", PrefUtils.getLoginedToken());
    }
}
