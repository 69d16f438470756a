/*
 * Lets a user move the account to a new phone number: it requests an SMS code, counts down before
 * a resend is allowed, and submits the number with the code. Network work goes through
 * ChangePhonePresenter, which reports back through the ChangePhoneView callbacks here. The
 * countdown is a Timer thread that posts ticks to a main-thread Handler. The two share
 * reSendSeconds and the timer field, and the timer is cancelled and nulled when the count reaches
 * zero or the screen is destroyed.
 */
package com.evnevia.courselive.ui.common.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ToastUtils;
import com.evnevia.courselive.R;
import com.evnevia.courselive.model.pojo.NewPhoneBean;
import com.evnevia.courselive.model.pojo.SmsCodeBean;
import com.evnevia.courselive.model.pojoVO.ChangeIdentityResponseData;
import com.evnevia.courselive.model.pojoVO.SmsSuccessResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.presenter.ChangePhonePresenter;
import com.evnevia.courselive.ui.view.ChangePhoneView;
import com.evnevia.courselive.util.UIUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ChangePhoneActivity extends BaseActivity<ChangePhoneView,ChangePhonePresenter> implements ChangePhoneView {
    private static final int MSG_SEND_VERIFY_CODE = 6;
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_verify_code)
    TextView btnVerifyCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    private EditTextChangeClickListener editTextChangeClickListener = new EditTextChangeClickListener();
    private int reSendSeconds = 10;//手机重新获取验证码时间间隔
    private Timer timer;//开启定时器
    /**
     * Built while the activity is constructed, so it handles ticks on the main thread, where the
     * button may be touched; at tick 0 it restores the button and stops the timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SEND_VERIFY_CODE) {
                // The tick carries the value that the timer thread had when it was posted.
                String resend = String.format(getString(R.string.label_resend_captcha), msg.arg1);
                btnVerifyCode.setText(resend);
                // At zero the countdown label never shows, because resetVerifyCodeBtn sets the
                // normal label straight after it.
                if (msg.arg1 == 0) {
                    resetVerifyCodeBtn();
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected ChangePhonePresenter createPresenter() {
        return new ChangePhonePresenter();
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("修改手机号");
        timer = new Timer();
        etPhoneNumber.addTextChangedListener(editTextChangeClickListener);
        etVerifyCode.addTextChangedListener(editTextChangeClickListener);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void showProgress(String msg) {
        showWaitingDialog(msg);
    }

    @Override
    public void hideProgress() {
        hideWaitingDialog();
    }

    @Override
    public void getSmsSuccess(SmsSuccessResponseData data) {
        ToastUtils.showShort("验证码发送成功");
    }

    @Override
    public void changePhoneSuccess(ChangeIdentityResponseData data) {
        ToastUtils.showShort("手机号修改成功");
        finish();
    }

    @Override
    public void getFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.btn_verify_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.btn_verify_code:
                String phone = etPhoneNumber.getText().toString().trim();
                // Only a trimmed, non-empty value of exactly 11 characters passes; the characters
                // themselves are not checked.
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showShort("请输入有效的电话号码");
                    return;
                }
                mPresenter.getSmsCode(new SmsCodeBean(phone, "changePhone"));
                // A cancelled Timer throws on schedule, so once the countdown has ended and nulled
                // it, a new one is made here.
                if (timer == null) {
                    timer = new Timer();
                }
                // The button stays disabled until the handler sees tick 0.
                btnVerifyCode.setEnabled(false);
                btnVerifyCode.setTextColor(UIUtils.getColor(R.color.color_333333));
                // Worked count: ticks carry 60, 59, ..., 0 one second apart, so the button comes
                // back after about 60 seconds.
                reSendSeconds = 60;
                // The first tick runs at once, then one every second on the timer's own thread.
                timer.schedule(new SecondTask(), 0, TimeConstants.SEC);
                break;
            case R.id.btn_login:
                // No checks here; the text watcher only enables this button when the fields hold
                // 11 and 6 characters.
                phone = etPhoneNumber.getText().toString().trim();
                String verifyCode = etVerifyCode.getText().toString().trim();
                NewPhoneBean newPhoneBean = new NewPhoneBean(phone, verifyCode);
                mPresenter.changePhone(newPhoneBean);
                break;
        }
    }

    /**
     * Stops any running countdown and puts back the label, enabled state and white color of the
     * code button.
     */
    private void resetVerifyCodeBtn() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        btnVerifyCode.setText(R.string.label_verify);
        btnVerifyCode.setEnabled(true);
        btnVerifyCode.setTextColor(UIUtils.getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from posting to a handler whose views are gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    private class SecondTask extends TimerTask {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = MSG_SEND_VERIFY_CODE;
            // The value is read before the decrement, so the first tick shows the full count.
            message.arg1 = reSendSeconds;
            handler.sendMessage(message);
            //同时判断剩余重新发送短信的时间，不可小于0
            if (reSendSeconds > 0) {
                reSendSeconds--;
            }
        }
    }

    /**
     * One instance watches both fields and checks both lengths on every change, not just the
     * edited text.
     */
    public class EditTextChangeClickListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lengths are untrimmed: an 11-character phone and a 6-character code enable the
            // button, and deleting one character from either disables it.
            if (etPhoneNumber.getText().length() == 11 && etVerifyCode.getText().length() == 6) {
                btnLogin.setEnabled(true);
            } else if (btnLogin.isEnabled()) {
                btnLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
