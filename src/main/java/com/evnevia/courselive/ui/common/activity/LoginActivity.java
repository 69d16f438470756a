/*
 * Runs the phone login screen in two stages that share one code field. While the captcha image is
 * showing, an 11-character phone number plus a 4-character image code posts an SMS-code request.
 * On success the image is swapped for a countdown button, the field is cleared for the 6-character
 * SMS code, and a Timer ticks once a second through the handler until the countdown hits zero and
 * the captcha returns. Pressing login sends phone, code, invite code and push registration ID to
 * the presenter. The loginSuccess and loginFail callbacks save the session and choose the next
 * screen.
 */
package com.evnevia.courselive.ui.common.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.model.pojo.LoginBean;
import com.evnevia.courselive.model.pojo.SmsCodeBean;
import com.evnevia.courselive.model.pojoVO.LoginResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.WebViewActivity;
import com.evnevia.courselive.ui.presenter.LoginRegistPresenter;
import com.evnevia.courselive.ui.teacher.activity.CompletePersonInfoActivity;
import com.evnevia.courselive.ui.view.LoginRegistView;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.GlideUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements LoginRegistView, the view type its presenter is parameterised with; the progress, SMS
 * and login methods below are that interface's callbacks.
 */
public class LoginActivity extends
        BaseActivity<LoginRegistView, LoginRegistPresenter> implements LoginRegistView {

    /**
     * One watcher instance is attached to both the phone and code fields, so every edit to either
     * field re-evaluates both lengths together.
     */
    private EditTextChangeClickListener editTextChangeClickListener = new EditTextChangeClickListener();
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.btn_verify_code)
    Button btnVerifyCode;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Message what-code for countdown ticks; the handler acts on no other what-value and passes
     * everything on to super.
     */
    private static final int MSG_SEND_VERIFY_CODE = 6;
    /**
     * Seconds left before another SMS can be requested. SecondTask decrements it on the Timer
     * thread and hands each value to the main-thread handler in its message.
     */
    private int reSendSeconds = 60;
    /**
     * When arg1 reaches 0 the captcha image comes back and the timer is dropped; with
     * reSendSeconds starting at 60, that is the 61st message, about 60 seconds after the first.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==MSG_SEND_VERIFY_CODE){
                String resend = String.format(getString(R.string.label_resend_captcha),msg.arg1);
                btnVerifyCode.setText(resend);
                if (msg.arg1 == 0){
                    resetVerifyCodeBtn();
                    // resetVerifyCodeBtn has already cancelled and nulled the timer, so this check
                    // normally finds null.
                    if (null != timer){
                        timer.cancel();
                        timer = null;
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Countdown timer; a cancelled Timer cannot schedule again, so each successful SMS request
     * creates a new one, and every cancel also sets this to null.
     */
    private Timer timer;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginRegistPresenter createPresenter() {
        return new LoginRegistPresenter();
    }

    @Override
    public void initListener() {
        checkPermissions();
        etPhoneNumber.addTextChangedListener(editTextChangeClickListener);
        etVerifyCode.addTextChangedListener(editTextChangeClickListener);
        // Initial instance, so that resetVerifyCodeBtn and onDestroy have something to cancel
        // before any SMS request succeeds.
        timer = new Timer();

        //设置TextView的ClickableSpan
        SpannableString spanableInfo = new SpannableString("注册/登录即代表同意 用户协议 隐私政策");
        //用户协议
        spanableInfo.setSpan(new ClickableSpan() {
            // The span range 11 to 15 (end exclusive) covers the four characters 用户协议, which
            // follow the space at index 10; a tap opens that page in WebViewActivity, with its
            // title and page passed as fileName and fileUrl.
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("fileName", "用户协议");
                bundle.putString("fileUrl", "https://docs-bucket.example/static/protocol/user_protocol.html");
                ActivityUtils.openPage(LoginActivity.this,bundle, WebViewActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor("#47C0BB"));
                textPaint.setUnderlineText(false);//去掉下划线
            }
        }, 11,15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私政策
        spanableInfo.setSpan(new ClickableSpan() {
            // The range 16 to 20 covers 隐私政策, the last four characters of the 20-character string,
            // so the end offset equals the string length.
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("fileName", "隐私政策");
                bundle.putString("fileUrl", "https://docs-bucket.example/static/protocol/privacy_protoco_zcyyb.html");
                ActivityUtils.openPage(LoginActivity.this,bundle, WebViewActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor("#47C0BB"));
                textPaint.setUnderlineText(false);//去掉下划线
            }
        }, 16,20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod routes taps on the TextView to the spans' onClick; without it the
        // spans would only change colour.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        tvAgreement.setText(spanableInfo);

        // Loads the first captcha image; each tap on the image loads it again from the same URL.
        getRandCode();
        ivCode.setOnClickListener(v -> {
            getRandCode();
        });
    }

    /**
     * 动态申请存储、相机等权限，适配6.0系统
     */
    private void checkPermissions()  {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //判断是否是6.0以上版本
            // Asked on API 23 and up only, under request code 123, before any listener is
            // attached.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
            }, 123);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen loads a new captcha image.
        getRandCode();
    }


    /**
     * Switches the code row back to captcha mode if the countdown button is showing, then loads
     * the image from sms/getRandCode into ivCode.
     */
    private void getRandCode(){
        if (ivCode.getVisibility() == View.GONE){
            ivCode.setVisibility(View.VISIBLE);
            btnVerifyCode.setVisibility(View.GONE);
        }
        String url = AppConst.BASE_URL + "sms/getRandCode";
        GlideUtils.displayImage(this,url,ivCode);
    }

    /**
     * Left empty; the SMS request in the text watcher handles its own response.
     */
    @Override
    public void sendSmsCodeSuccess() {

    }

    @Override
    public void sendSmsCodeFail() {

    }

    @Override
    public void showProgress(String msg) {
        showWaitingDialog(msg);
    }

    @Override
    public void hideProgress() {
        hideWaitingDialog();
    }

    /**
     * Null data is ignored. A new user whose type string is still the 请选择身份类型 label goes to
     * ChooseRoleActivity; otherwise userType "3" goes to CompletePersonInfoActivity, and every
     * other value, null included, goes to MainActivity.
     */
    @Override
    public void loginSuccess(LoginResponseData data) {
        if (null != data){
            saveLoginInfo(data);
            // getUserTypeStr must be non-null whenever isNewUser is 1, since equals is called on
            // it.
            if(data.getIsNewUser() == 1 && data.getUserTypeStr().equals("请选择身份类型")){
                ActivityUtils.openPage(this,ChooseRoleActivity.class);
            }else {
                //手机首次是老师的 也算新用户 需要 信息完善
                if ("3".equals(data.getUserType())){
                    ActivityUtils.openPage(this, CompletePersonInfoActivity.class);
                }else {
                    ActivityUtils.openPage(this,MainActivity.class);
                }
            }
        }
    }

    /**
     * Stops any running countdown and restores the captcha first, then stores the token, user name
     * and user ID, each with its own editor. The user type is stored only when present, and must
     * then be all digits or Integer.parseInt throws.
     */
    private void saveLoginInfo(LoginResponseData loginData) {
        resetVerifyCodeBtn();
        SharedPreferences sp = PrefUtils.getMineAppSP();
        sp.edit().putString("token",loginData.getToken()).apply();
        sp.edit().putString("user_name",loginData.getUserName()).apply();
        sp.edit().putInt("loginedUserId",loginData.getUserId()).apply();
        if (loginData.getUserType() != null)
            sp.edit().putInt("userType",Integer.parseInt(loginData.getUserType())).apply();
    }

    @Override
    public void loginFail(String errMsg) {
        ToastUtils.showShort(errMsg);
    }


    /**
     * Runs on each edit to the phone or code field and decides two things from the current
     * lengths: whether login is allowed, and whether to send the SMS request.
     */
    public class EditTextChangeClickListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Login needs exactly 11 phone characters and 6 code characters; for example, 11 and 5
            // disables the button.
            if (etPhoneNumber.getText().length() == 11 && etVerifyCode.getText().length() == 6) {
                btnLogin.setEnabled(true);
            } else {
                if (btnLogin.isEnabled()) {
                    btnLogin.setEnabled(false);
                }
            }
            // A 4-character code while the captcha image is visible counts as the image code.
            // After a successful request the image is hidden, so later 4-character entries send
            // nothing until the countdown ends.
            if (etPhoneNumber.getText().length() == 11 && etVerifyCode.getText().length() == 4 && ivCode.getVisibility() == View.VISIBLE) {
                //获取短信验证码
                SmsCodeBean bean = new SmsCodeBean(etPhoneNumber.getText().toString(), "register",etVerifyCode.getText().toString());
                String url = AppConst.BASE_URL + "sms/getSmsCode";
                HttpHeaders headers = new HttpHeaders("token", PrefUtils.getLoginedToken());
                Gson gson = new Gson();
                OkGo.<String>post(url).headers(headers).upJson(gson.toJson(bean)).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        // Status 1 means the SMS was sent; any other status shows the server's
                        // message as a toast.
                        BaseResponseData baseResponseData = gson.fromJson(response.body(), BaseResponseData.class);
                        if (baseResponseData.getStatus() == 1) {
                            // A countdown still running is stopped, and a cancelled Timer cannot
                            // schedule again, so each request starts on a new one.
                            if (timer != null) {
                                timer.cancel();
                            }
                            timer = new Timer();
                            ivCode.setVisibility(View.GONE);
                            btnVerifyCode.setVisibility(View.VISIBLE);
                            // The countdown button stays disabled; the handler only changes its
                            // label, and getRandCode hides it again when the captcha returns.
                            btnVerifyCode.setEnabled(false);
                            // Clearing the field runs this watcher again with empty text, which
                            // disables login and sends nothing.
                            etVerifyCode.setText("");
                            etVerifyCode.setHint("请输入短信验证码");
                            btnVerifyCode.setTextColor(UIUtils.getColor(R.color.color_333333));
                            // After a finished countdown this field is 0; without the reset, the
                            // first tick of the new countdown would end it at once.
                            reSendSeconds = 60;
                            // A delay of 0 gives an immediate tick showing 60, then one tick every
                            // TimeConstants.SEC milliseconds.
                            timer.schedule(new SecondTask(), 0, TimeConstants.SEC);
                        } else {
                            ToastUtils.showShort(baseResponseData.getMessage());
                        }
                    }
                });
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Sends the current value before decrementing, so the handler sees 60 first and 0 last; once
     * at 0 the value stays there, and the handler cancels the timer on that message.
     */
    private class SecondTask extends TimerTask {
        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what =MSG_SEND_VERIFY_CODE;
            msg.arg1 = reSendSeconds;
            handler.sendMessage(msg);
            if (reSendSeconds > 0){
                reSendSeconds --;
            }
        }
    }

    /**
     * Stops the countdown and returns to captcha mode; it is called when the countdown reaches 0
     * and after a successful login.
     */
    private void resetVerifyCodeBtn(){
        if (timer != null){
            timer.cancel();
            timer = null;
        }
        getRandCode();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops SecondTask from posting to the handler after the activity is
        // destroyed.
        super.onDestroy();
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The binding class forwards login-button clicks here through a debouncing listener.
     */
    @OnClick(R.id.btn_login)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = etPhoneNumber.getText().toString().trim();
                String code = etVerifyCode.getText().toString().trim();
                String inviteCode = etInviteCode.getText().toString().trim();
                // JPush registration ID of this device, sent along with the login.
                String clientId = JPushInterface.getRegistrationID(this);
                LoginBean userLoginBean;
                // An empty invite code is sent as an empty string; both branches build the same
                // bean shape.
                if (TextUtils.isEmpty(inviteCode)) {
                    //未填写邀请码
                    userLoginBean = new LoginBean("",clientId,phone,code);
                } else {
                    //填写邀请码
                    userLoginBean = new LoginBean(inviteCode,clientId,phone,code);
                }
                // The only checks before sending are the field lengths the watcher needs to enable
                // the button.
                mPresenter.toLogin(userLoginBean);
                break;
        }
    }
}
