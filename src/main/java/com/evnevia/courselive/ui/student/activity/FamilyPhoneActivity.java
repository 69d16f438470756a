/*
 * Shows and edits the account's "family phone" (亲情号) using direct OkGo requests rather than a
 * presenter; createPresenter returns null. On start it fetches the details and setValue builds the
 * screen. The toolbar, bind, unbind and verify-code buttons each send their own request with the
 * stored login token. Successful bind or unbind calls reload the details. The verify-code button
 * starts a Timer whose SecondTask posts ticks to the main-thread handler. The handler counts the
 * button down and re-enables it at zero. The timer is cancelled and nulled on reset and in
 * onDestroy.
 */
package com.evnevia.courselive.ui.student.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.model.pojo.SmsCodeBean;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.student.bean.BindFamilyPhoneBean;
import com.evnevia.courselive.ui.student.bean.GetKinshipPhoneDetailsBean;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.UIUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FamilyPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_family_phone)
    TextView tvFamilyPhone;
    @BindView(R.id.ll_family_phone)
    LinearLayout llFamilyPhone;
    @BindView(R.id.btn_unbind_phone)
    Button btnUnbindPhone;
    @BindView(R.id.tv_set_plain)
    TextView tvPlain;
    @BindView(R.id.ll_input_phone)
    LinearLayout llInputPhone;
    @BindView(R.id.btn_bind_phone)
    Button btnBindPhone;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_verify_code)
    Button btnVerifyCode;
    /**
     * Drives the resend countdown. It is set to null whenever cancelled, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer timer;
    /**
     * Read once in initView and sent as the "token" header on every request from this screen.
     */
    private String loginedToken;
    /**
     * Seconds left before the code can be resent. The starting 10 is replaced by 60 before each
     * countdown starts.
     */
    private int reSendSeconds = 10;
    /**
     * The last fetched details. setValue and the unbind handler read loginType and bindingPhone
     * from it, so it must be loaded before either runs.
     */
    private GetKinshipPhoneDetailsBean getKinshipPhoneDetailsBean;
    /**
     * Message code that SecondTask posts and the handler matches. Other message codes are ignored
     * by the countdown.
     */
    private static final int MSG_SEND_VERIFY_CODE = 6;
    @Override
    public void initView() {
        // The first verify-code click uses this timer; later clicks create a new one after a reset
        // has nulled it.
        timer = new Timer();
        loginedToken = PrefUtils.getLoginedToken();
        tvCommonToolbarWhiteCenter.setText("设置亲情号");
        getFamilyPhoneData();


    }



    /**
     * Fetches the family phone details and only renders them when status is 1; any other status
     * shows the server's message as a toast. The same method is reused after a successful bind or
     * unbind, so the screen always redraws from fresh server data.
     */
    private void getFamilyPhoneData() {
        //显示数据
        OkGo.<String>get(AppConst.BASE_URL+"user/getKinshipPhoneDetails")
                .headers(new HttpHeaders("token",loginedToken))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Parses the raw body with Gson into GetKinshipPhoneDetailsBean. The field
                        // is replaced even when the status is not 1.
                        getKinshipPhoneDetailsBean = new Gson().fromJson(response.body(), GetKinshipPhoneDetailsBean.class);
                        if(getKinshipPhoneDetailsBean.getStatus()==1){
                            setValue();
                        }else{
                            ToastUtils.showShort(getKinshipPhoneDetailsBean.getMessage());
                        }
                    }
                });
    }

    private void setValue() {
        // Only loginType 1 may edit the number, so the input row and bind button show only then.
        // For any other type both are hidden and the unbind button keeps whatever visibility it
        // already had.
        if( getKinshipPhoneDetailsBean.getData().getLoginType()==1 ){
            llInputPhone.setVisibility(View.VISIBLE);
            btnBindPhone.setVisibility(View.VISIBLE);
            // The bind button reads "添加亲情号" when no phone is bound (bindingPhone empty or null)
            // and "修改亲情号" when one is.
            btnBindPhone.setText(TextUtils.isEmpty(getKinshipPhoneDetailsBean.getData().getBindingPhone())?"添加亲情号":"修改亲情号");
            // Unbinding is offered only when a phone is already bound.
            if( TextUtils.isEmpty(getKinshipPhoneDetailsBean.getData().getBindingPhone())){
                btnUnbindPhone.setVisibility(View.GONE);
            }else{
                btnUnbindPhone.setVisibility(View.VISIBLE);

            }
        }else{
            llInputPhone.setVisibility(View.GONE);
            btnBindPhone.setVisibility(View.GONE);

        }
        // Shows the bound number, or "尚未设置亲情号" when bindingPhone is empty or null.
        tvFamilyPhone.setText(TextUtils.isEmpty(getKinshipPhoneDetailsBean.getData().getBindingPhone())?"尚未设置亲情号":getKinshipPhoneDetailsBean.getData().getBindingPhone());
        // Joins the explanation lines with newlines and adds none after the last one. For example,
        // ["a", "b", "c"] becomes "a\nb\nc", and an empty list leaves the text blank.
        StringBuffer stringBuffer = new StringBuffer();
        List<String> explainList = getKinshipPhoneDetailsBean.getData().getExplainList();
        for (int i = 0; i < explainList.size(); i++) {
            stringBuffer.append(i==explainList.size()-1?explainList.get(i):explainList.get(i)+"\n");
        }
        tvPlain.setText(stringBuffer.toString());
    }

    /**
     * One click handler covers the toolbar back button plus unbind, bind and verify code. The back
     * button simply finishes the activity.
     */
    @OnClick({R.id.rl_common_toolbar_white_left, R.id.btn_unbind_phone, R.id.btn_bind_phone,R.id.btn_verify_code})
    public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.rl_common_toolbar_white_left:
                    finish();
                    break;
                case R.id.btn_unbind_phone:
                    // Unbinding sends no body; the token header identifies the account.
                    OkGo.<String>post(AppConst.BASE_URL+"user/unbindKinshipPhone")
                            .headers(new HttpHeaders("token",loginedToken))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    LogUtils.e(response.body());
                                    BaseResponseData baseResponseData = new Gson().fromJson(response.body(), BaseResponseData.class);
                                    ToastUtils.showShort(baseResponseData.getMessage());
                                    // The server's message is toasted on every reply, and only
                                    // status 1 goes on to update the screen.
                                    if(baseResponseData.getStatus()==1){
                                        // With loginType 2, a successful unbind hands off to
                                        // PrefUtils.removeLoginInfoToLogin with this activity
                                        // instead of redrawing the screen. Other login types
                                        // reload the details.
                                        if(getKinshipPhoneDetailsBean.getData().getLoginType()==2){
                                            PrefUtils.removeLoginInfoToLogin(FamilyPhoneActivity.this);
                                        }else{
                                            getFamilyPhoneData();
                                        }

                                    }
                                }
                            });



                    break;
                case R.id.btn_bind_phone:
                    // Input is trimmed at both ends before the checks. Only length is tested: the
                    // phone must be exactly 11 characters and the code exactly 6. For example,
                    // "1380000000" (10 characters) stops at the first toast and no request is
                    // sent.
                    String phoneNumber = etPhoneNumber.getText().toString().trim();
                    String verifyCode = etVerifyCode.getText().toString().trim();
                    if (phoneNumber.length() != 11) {
                        ToastUtils.showShort("请输入正确手机号");
                        return;
                    }
                    if (verifyCode.length() != 6) {
                        ToastUtils.showShort("请输入6位验证码");
                        return;
                    }
                    // The phone and code are sent as a JSON body built from BindFamilyPhoneBean. A
                    // status 1 reply reloads the details so the new number and button labels
                    // appear.
                    BindFamilyPhoneBean bindFamilyPhoneBean = new BindFamilyPhoneBean(phoneNumber, verifyCode);

                    OkGo.<String>post(AppConst.BASE_URL+"user/bindingKinshipPhone")
                            .headers(new HttpHeaders("token",loginedToken))
                            .upJson(new Gson().toJson(bindFamilyPhoneBean))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    LogUtils.e(response.body());
                                    BaseResponseData baseResponseData = new Gson().fromJson(response.body(), BaseResponseData.class);
                                    ToastUtils.showShort(baseResponseData.getMessage());
                                    if(baseResponseData.getStatus()==1){
                                        getFamilyPhoneData();
                                    }
                                }

                                // Transport errors only log the body here, after the default
                                // handling. No toast is shown for them.
                                @Override
                                public void onError(Response<String> response) {
                                    super.onError(response);
                                    LogUtils.e(response.body());
                                }
                            });

                    break;
                case R.id.btn_verify_code:
                    String phone = etPhoneNumber.getText().toString().trim();

                    // The phone must be non-empty and exactly 11 characters. A missing timer,
                    // nulled by an earlier reset or by onDestroy, is recreated here so schedule
                    // below has one to use.
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                        if (timer == null) {
                            timer = new Timer();
                        }
                    } else {
                        ToastUtils.showShort("请输入有效的电话号码");
                        return;
                    }
                    // Requests a code with the purpose string "kinshipPhone". A reply with status
                    // 1 shows "验证码发送成功"; any other status shows the server's message.
                    OkGo.<String>post(AppConst.BASE_URL + "sms/getSmsCode")
                            .headers(new HttpHeaders("token", loginedToken))
                            .upJson(new Gson().toJson(new SmsCodeBean(phone, "kinshipPhone")))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    BaseResponseData baseResponseData = new Gson().fromJson(response.body(), BaseResponseData.class);
                                    ToastUtils.showShort(baseResponseData.getStatus() == 1 ? "验证码发送成功" : baseResponseData.getMessage());
                                }
                            });
                    //禁用获取验证码的按钮
                    btnVerifyCode.setEnabled(false);
                    // The countdown starts as soon as the request is sent, not when the reply
                    // arrives, so the button is locked even if sending the code fails.
                    btnVerifyCode.setTextColor(UIUtils.getColor(R.color.color_333333));
                    // Sets the countdown length, then schedules ticks with no initial delay, one
                    // every 1000 ms.
                    reSendSeconds = 60;
                    timer.schedule(new SecondTask(), 0, 1000);
            }
        }


    //重置验证码按钮状态
    private void resetVerifyCodeBtn() {
        // Cancels and drops the timer so no more ticks arrive. The next verify-code click builds a
        // new one. The button then gets back its normal label, enabled state and white text.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        btnVerifyCode.setText(R.string.label_verify);
        btnVerifyCode.setEnabled(true);
        btnVerifyCode.setTextColor(UIUtils.getColor(R.color.white));
    }



    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this screen makes its requests directly.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_family_phone;
    }


    /**
     * Runs on the Timer's background thread. It never touches views and only posts a message for
     * the main-thread handler to draw.
     */
    private class SecondTask extends TimerTask {


        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = MSG_SEND_VERIFY_CODE;
            handler.sendMessage(message);

            // Each tick posts first and then lowers the count, stopping at zero. Starting from 60,
            // the count reaches 0 after about sixty ticks.
            if (reSendSeconds > 0) {
                --reSendSeconds;
            }
        }
    }

    /**
     * Handles the ticks on the main thread. It writes the remaining seconds into the
     * label_resend_captcha format and puts the button back once the count is zero.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SEND_VERIFY_CODE) {
                String strLable = String.format(getString(R.string.label_resend_captcha), reSendSeconds);
                btnVerifyCode.setText(strLable);
                // At zero the button is reset and the timer stopped, so the task does not keep
                // posting zero ticks.
                if (reSendSeconds == 0) {
                    resetVerifyCodeBtn();
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown when the screen is destroyed so no more ticks are posted for
        // this activity's button.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
