/*
 * Shows and edits the signed-in user's profile (avatar, nickname, sex and, for some user types,
 * grade) and lets the user switch role. initView caches the token and calls getUserInfo, whose
 * response fills data and the views. The click handler then drives the image picker, the sex
 * dialog, the grade screen, the save request and the role switch. A picked avatar comes back
 * through onActivityResult and is uploaded at once, and its returned URL is kept in headImg. The
 * save request later sends headImg together with the edited nickname and sex, after comparing all
 * three against data.
 */
package com.evnevia.courselive.ui.common.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.eventbus.model.UpdateUersInfoEvent;
import com.evnevia.courselive.model.pojo.ChangeIdentityBean;
import com.evnevia.courselive.model.pojoVO.PersonalCenterResponseData;
import com.evnevia.courselive.model.pojoVO.UpdateFileResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.bean.ChangeRoleBean;
import com.evnevia.courselive.ui.teacher.activity.CompletePersonInfoActivity;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.ChooseSexDialogUtils;
import com.evnevia.courselive.util.GlideLoader;
import com.evnevia.courselive.util.GlideUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity {

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_common_toolbar_white_right)
    TextView tvCommonToolbarWhiteRight;
    @BindView(R.id.riv_head)
    ImageView rivHead;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.rl_grade)
    RelativeLayout rlGrade;
    @BindView(R.id.tv_change_role)
    TextView tvChangeRole;

    /**
     * Created on the first tap on the sex row and reused afterwards, so its item listener is
     * attached only once.
     */
    private ChooseSexDialogUtils chooseSexDialogUtils;
    /**
     * Avatar URL to send on save. It starts as the server's value and is replaced only by a
     * successful upload, and the save handler compares it with data's URL to detect a new avatar.
     */
    private String headImg;
    /**
     * Read once in initView and used by the click handlers and the upload. getUserInfo reads the
     * token from PrefUtils again instead.
     */
    private String loginedToken;//用于OkGo请求
    /**
     * Profile as last loaded from the server. The save handler compares the edited fields against
     * it, and the role switch reads the grade and subject codes from it.
     */
    private PersonalCenterResponseData.DataBean data;
    /**
     * Request codes that let onActivityResult tell the picker's result apart from the grade
     * screen's result.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 10001;
    private static final int REQUEST_COMPLETE_INFO_CODE = 10002;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_personal_center;
    }

    /**
     * No presenter: each request on this screen is made directly with OkGo.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("个人中心");
        tvCommonToolbarWhiteRight.setVisibility(View.VISIBLE);
        loginedToken = PrefUtils.getLoginedToken();
        // The role-switch button is hidden only when the opening intent's extras carry isFamily
        // set to true. A missing key reads as false, so the button stays visible.
        boolean isFamily = getIntent()//-----根据是否是从家庭账户界面进入的
                .getExtras().getBoolean("isFamily");
        if (isFamily) {
            tvChangeRole.setVisibility(View.GONE);
        } else {
            tvChangeRole.setVisibility(View.VISIBLE);
        }
        // The load starts after the toolbar and role button are set up, and the views are filled
        // later from the callback.
        getUserInfo();
    }

    /**
     * 获取用户个人信息
     */
    private void getUserInfo() {
        // data is set only when this asynchronous call succeeds with status 1; until then the save
        // and role-switch handlers only ask the user to wait.
        OkGo.<String>get(AppConst.BASE_URL + "user/getPersonalCenter")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The whole body is parsed into PersonalCenterResponseData. Any status
                        // other than 1 goes to PrefUtils.handleError with the server's message and
                        // leaves data null.
                        PersonalCenterResponseData responseData = new Gson().fromJson(response.body(), PersonalCenterResponseData.class);
                        int status = responseData.getStatus();
                        if (status == 1) {
                            data = responseData.getData();
                            setUserInfo(responseData.getData());
                        } else {
                            PrefUtils.handleError(status, PersonalCenterActivity.this, responseData.getMessage());
                        }
                    }
                });
    }

    /**
     * 设置用户的个人信息
     *
     * @param data 个人信息
     */
    private void setUserInfo(PersonalCenterResponseData.DataBean data) {
        // headImg starts from the server URL, so until a new avatar is uploaded the save check
        // treats the avatar as unchanged.
        GlideUtils.displayCircleHead(this, data.getHeadImg(), rivHead);
        tvSex.setText(data.getGenderStr());
        etNickname.setText(data.getUserName());
        headImg = data.getHeadImg();
        // The grade row shows for any stored user type other than 1, but the role switch below
        // tests for exactly 2. A type that is neither 1 nor 2 therefore shows the grade row here
        // and takes the role switch's else branch.
        if (PrefUtils.getLoginedUserType() != 1) {//-----当前是教师，切换的角色为学生
            tvChangeRole.setText("切换为学生角色");
            rlGrade.setVisibility(View.VISIBLE);
            tvGrade.setText(data.getGradeAndSubjectsStr());
        } else {
            tvChangeRole.setText("切换为教师角色");
            rlGrade.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.rl_head, R.id.rl_grade, R.id.rl_sex, R.id.tv_common_toolbar_white_right, R.id.tv_change_role})
    public void onViewClicked(View view) {
        Bundle bundle;
        // All six click targets bound in the view binding arrive here and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.rl_head:
                // Picks exactly one image, with camera and video turned off. The chosen path comes
                // back through onActivityResult under REQUEST_SELECT_IMAGES_CODE.
                ImagePicker.getInstance()
                        .setTitle("请选择图片")
                        .showCamera(false)
                        .showImage(true)
                        .showVideo(false)
                        .setSingleType(true)
                        .setMaxCount(1)
                        .setImageLoader(new GlideLoader())
                        .start(this, REQUEST_SELECT_IMAGES_CODE);
                break;
            case R.id.rl_grade:
                bundle = new Bundle();
                //true表示从PersonalCenterActivity界面进入
                bundle.putBoolean("fromPersonInfo", true);
                // Opened for a result so that the new grade text can come back under
                // REQUEST_COMPLETE_INFO_CODE. The grade is not part of the save request below.
                ActivityUtils.openPageForResult(this, bundle, CompletePersonInfoActivity.class, REQUEST_COMPLETE_INFO_CODE);
                break;
            case R.id.rl_sex:
                if (chooseSexDialogUtils == null) {
                    chooseSexDialogUtils = new ChooseSexDialogUtils(this, R.layout.dialog_choose_sex, new int[]{R.id.tv_man, R.id.tv_women, R.id.tv_canel});
                    // Only the two sex buttons change tvSex, and the third id matches no case. The
                    // text set here is what the save handler later maps to a number.
                    chooseSexDialogUtils.setOnCenterItemClickListener((dialogUtils, v) -> {
                        switch (v.getId()) {
                            case R.id.tv_man:
                                tvSex.setText("男");
                                break;
                            case R.id.tv_women:
                                tvSex.setText("女");
                                break;
                        }
                    });
                }
                chooseSexDialogUtils.show();
                break;
            case R.id.tv_change_role:
                if (data == null) {
                    ToastUtils.showShort("个人信息加载中，请稍后");
                    return;
                }
                // The waiting dialog is hidden in onFinish, which OkGo calls after the request
                // ends, whether it succeeded or failed.
                showWaitingDialog("切换中...");
                ChangeIdentityBean changeIdentityBean = null;
                // Type 2 sends only the target type "1". Any other type sends the loaded grade
                // code and subject code with target type "2".
                if (PrefUtils.getLoginedUserType() == 2) {//-----当前用户是老师，用户想切换为学生角色
                    changeIdentityBean = new ChangeIdentityBean("1");
                } else {//-----当前是学生，切换到老师
                    changeIdentityBean = new ChangeIdentityBean(data.getGradeCode(), data.getSubjectsCode(), "2");
                }
                OkGo.<String>post(AppConst.BASE_URL + "user/changeIdentity")
                        .upJson(new Gson().toJson(changeIdentityBean))
                        .headers(new HttpHeaders("token", loginedToken))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                LogUtils.e(response.body());
                                ChangeRoleBean changeRoleBean = new Gson().fromJson(response.body(), ChangeRoleBean.class);
                                // On status 1, the stored token, user name and user id are
                                // replaced by the new session's values, and userType is written
                                // only when userTypeStr is present. Every activity is then
                                // finished and MainActivity is opened, so the app continues under
                                // the new identity.
                                if (changeRoleBean.getStatus() == 1) {
                                    SharedPreferences mineApp_sp = PrefUtils.getMineAppSP();
                                    mineApp_sp.edit().putString("token", changeRoleBean.getData().getToken()).apply();
                                    mineApp_sp.edit().putString("user_name", changeRoleBean.getData().getUserName()).apply();
                                    mineApp_sp.edit().putInt("loginedUserId", changeRoleBean.getData().getUserId()).apply();
                                    if (changeRoleBean.getData().getUserTypeStr() != null) {
                                        mineApp_sp.edit().putInt("userType", changeRoleBean.getData().getUserType()).apply();
                                    }
                                    com.blankj.utilcode.util.ActivityUtils.finishAllActivities(true);
                                    ActivityUtils.openPage(PersonalCenterActivity.this, MainActivity.class);
                                } else if (changeRoleBean.getMessage().contains("gradeCode") || changeRoleBean.getMessage().contains("subjectsCode")) {
                                    ActivityUtils.openPage(PersonalCenterActivity.this, CompletePersonInfoActivity.class);
                                } else {
                                    ToastUtils.showShort(changeRoleBean.getMessage());
                                }
                            }

                            @Override
                            public void onFinish() {
                                hideWaitingDialog();
                            }
                        });
                break;
            case R.id.tv_common_toolbar_white_right:
                if (data == null) {
                    ToastUtils.showShort("个人信息加载中，请稍后");
                    return;
                }
                // Example: with the loaded name and sex left as they are but a new avatar
                // uploaded, headImg differs from data's URL, so the request is sent. When all
                // three match, nothing is sent.
                if (data.getGenderStr().equals(tvSex.getText().toString())
                        && data.getUserName().equals(etNickname.getText().toString())
                        && data.getHeadImg().equals(headImg)) {
                    ToastUtils.showShort("请修改信息后点击保存");
                    return;
                }
                // If tvSex holds neither label, sex stays 0 in the request.
                int sex = 0;//----1：男，2：女
                switch (tvSex.getText().toString()) {
                    case "男":
                        sex = 1;
                        break;
                    case "女":
                        sex = 2;
                        break;
                }
                // The request body carries only sex, nickname and headImg, built through this
                // DataBean constructor.
                PersonalCenterResponseData.DataBean updateDataBean = new PersonalCenterResponseData.DataBean(sex, etNickname.getText().toString(), headImg);
                OkGo.<String>post(AppConst.BASE_URL + "user/updateUserInfo")
                        .headers(new HttpHeaders("token", loginedToken))
                        .upJson(new Gson().toJson(updateDataBean))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    // Only status 1 posts the update event, stores the new name
                                    // and closes the screen; any other status shows the server's
                                    // message and leaves the screen as it is.
                                    if (jsonObject.getInt("status") == 1) {
                                        // Subscribers to UpdateUersInfoEvent learn of the change,
                                        // and user_name in preferences is updated to the nickname
                                        // that was sent.
                                        EventBus.getDefault().post(new UpdateUersInfoEvent());
                                        PrefUtils.getMineAppSP().edit().putString("user_name", etNickname.getText().toString()).apply();
                                        ToastUtils.showShort("修改成功");
                                        finish();
                                    } else {
                                        PrefUtils.handleError(jsonObject.getInt("status"), PersonalCenterActivity.this, jsonObject.optString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showShort("修改失败");
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is handled. The local file is previewed at once, before the upload
        // finishes, and a failed upload puts the previous headImg back into the view.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            //在data中带的selectItems中获取单选的全路径(这是一个存储String的集合)
            ArrayList<String> images = data.getStringArrayListExtra("selectItems");
            GlideUtils.displayCircleHead(this, images.get(0), rivHead);
            //传图片全路径
            saveToInternet(images.get(0));
        } else if (requestCode == REQUEST_COMPLETE_INFO_CODE && resultCode == RESULT_OK) {
            // The grade text returned in the "grade" extra is applied only while tvGrade is
            // visible.
            if (tvGrade.getVisibility() == View.VISIBLE) {
                tvGrade.setText(data.getStringExtra("grade"));
            }
        }
    }

    /**
     * 保存数据到服务器
     *
     * @param filePath 文件路径
     */
    private void saveToInternet(String filePath) {
        String url = AppConst.BASE_URL + "uploadFile/uploadFile";
        showWaitingDialog("头像上传中...");
        File file = new File(filePath);
        // The request is tagged with this activity and sends the file as the multipart field
        // "file".
        OkGo.<String>post(url)
                .tag(this)
                .headers(new HttpHeaders("token", loginedToken))
                .params("file", file)
                .isMultipart(true)// 强制使用multipart/form-data表单上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        UpdateFileResponseData updateFileResponseData = new Gson().fromJson(response.body(), UpdateFileResponseData.class);
                        // Both status 1 and the message "成功" are required; otherwise headImg keeps
                        // its previous URL and the preview goes back to it.
                        if (updateFileResponseData.getStatus() == 1 && updateFileResponseData.getMessage().equals("成功")) {
                            // The upload changes only headImg. The profile itself changes on the
                            // server only when the user taps save afterwards.
                            headImg = updateFileResponseData.getData().getFileUrl();
                        } else {
                            ToastUtils.showShort("头像上传失败");
                            GlideUtils.displayCircleHead(PersonalCenterActivity.this, headImg, rivHead);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.e("上传失败" + response.body());
                        ToastUtils.showShort("头像上传失败");
                        GlideUtils.displayCircleHead(PersonalCenterActivity.this, headImg, rivHead);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and error, so the upload dialog is always
                        // closed.
                        super.onFinish();
                        hideWaitingDialog();
                    }
                });
    }

}
