/*
 * Lets a signed-in user write feedback, pick a category and attach up to three pictures, then
 * posts it all to the server. Each picked picture is uploaded as soon as the picker returns, and
 * the server URL for it is recorded in netImageList under its local path. Submit refuses to send
 * until every path in imagePaths has an entry there. The radio group sets feedBackType, and a
 * granted phone-state permission lets checkReadPermission overwrite netWorkType. On submit, the
 * description, the comma-joined URLs in picking order and both numbers go out as one JSON body,
 * and a status of 1 closes the screen.
 */
package com.evnevia.courselive.ui.common.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.model.pojo.AddQuestionFeedbackBean;
import com.evnevia.courselive.model.pojoVO.SmsSuccessResponseData;
import com.evnevia.courselive.model.pojoVO.UpdateFileResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.adapter.SelectPicAdapter;
import com.evnevia.courselive.ui.presenter.FeedBackPresenter;
import com.evnevia.courselive.ui.view.FeedBackView;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.GlideLoader;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QuestionFeedBackActivity extends BaseActivity< FeedBackView,FeedBackPresenter> implements FeedBackView{

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.rg_question)
    RadioGroup rgQuestion;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;

    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1001;
    /**
     * Local paths of the pictures currently picked. The list is replaced by the picker's list on
     * each return, and its order sets the order of URLs on submit.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private SelectPicAdapter selectPicAdapter;
    /**
     * Maps a local path to the URL the server returned for it. Entries are added only by a
     * successful upload and are never removed, so a path picked again later is not uploaded twice.
     */
    private Map<String, String> netImageList = new HashMap<>();
    /**
     * Token read in initView and sent as the "token" header on picture uploads.
     */
    private String loginedToken;
    /**
     * Starts at 3, the value that rb_other_question sets, and is overwritten by the radio group
     * listener.
     */
    private int feedBackType = 3;
    /**
     * Stays at 5 unless the phone-state permission is granted and ActivityUtils.checkSIMCarl
     * supplies a value.
     */
    private int netWorkType=5;

    @Override
    protected FeedBackPresenter createPresenter() {
        return new FeedBackPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_question_feedback;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("问题反馈");
        rvPhotos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectPicAdapter = new SelectPicAdapter(R.layout.item_pic_select, imagePaths);
        rvPhotos.setAdapter(selectPicAdapter);
        // Tapping a child view inside a picture row removes that row from the adapter at its
        // position.
        selectPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectPicAdapter.remove(position);
            }
        });
        loginedToken = PrefUtils.getLoginedToken();
        // 增加脚
        View imageFoot = View.inflate(this, R.layout.item__foot_pic_add, null);
        // The footer cell that opens the picker is 100 dp square, converted to pixels. Adding it
        // as a footer keeps it after the last picture.
        LinearLayout.LayoutParams footParam = new LinearLayout.LayoutParams(ActivityUtils.dip2px(this, 100),
                ActivityUtils.dip2px(this, 100));
        imageFoot.setLayoutParams(footParam);
        imageFoot.setOnClickListener(v->{
            selectPic();
        });
        selectPicAdapter.addFooterView(imageFoot);

        // An unknown id leaves feedBackType unchanged.
        rgQuestion.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_use_question:
                    feedBackType = 1;
                    break;
                case R.id.rb_cooperative_consultation:
                    feedBackType = 2;
                    break;
                case R.id.rb_other_question:
                    feedBackType = 3;
                    break;
            }
        });

        checkReadPermission();
    }

    /**
     * 获得读取手机状态权限后取得网络类型
     */
    private void checkReadPermission() {
        // The request finishes asynchronously, and if the user denies it, netWorkType keeps its
        // default.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        netWorkType = ActivityUtils.checkSIMCarl(this);
                    }
                });
    }

    private void selectPic() {
        // Picks images only, with no camera or video and at most 3. Passing imagePaths preselects
        // the pictures already chosen, so the picker returns the full new selection.
        ImagePicker.getInstance().setTitle("请选择图片").showCamera(false).showImage(true).showVideo(false)
                .setSingleType(true).setMaxCount(3).setImagePaths(imagePaths).setImageLoader(new GlideLoader())
                .start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled picker, leaves the selection as it was.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // data is read only after RESULT_OK. The extra holds the complete selection, not just
            // the new picks.
            imagePaths = data.getStringArrayListExtra("selectItems");
            Set<String> uploadedPaths = netImageList.keySet();
            // Starts an upload only for paths with no recorded URL. For example, if netImageList
            // holds a and the picker returns [a, b], only b is uploaded.
            for (String path : imagePaths) {
                boolean isUpdated = false;
                for (String localPath : uploadedPaths) {
                    if (localPath.equals(path)) {
                        isUpdated = true;
                        break;
                    }
                }
                if (!isUpdated) {
                    saveToInternet(path);
                }

            }
            // The adapter gets the new list so the row shows exactly the picked pictures.
            selectPicAdapter.setNewData(imagePaths);
        }
    }

    /**
     * Posts one picture as a multipart "file" field with the token header. The request is tagged
     * with the activity so it can be cancelled by tag. It completes asynchronously, so submit can
     * run before the URL is recorded.
     */
    private void saveToInternet(final String imagePath) {
        String url = AppConst.BASE_URL + "uploadFile/uploadFile";

        File file = new File(imagePath);
        OkGo.<String>post(url)
                .tag(this)
                .headers(new HttpHeaders("token", loginedToken))
                .params("file", file)
                .isMultipart(true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        UpdateFileResponseData bean = gson.fromJson(response.body(), UpdateFileResponseData.class);
                        // The URL is recorded only when status is 1 and the message equals "成功".
                        // Otherwise the path stays unrecorded, and submit refuses until the
                        // picture is picked again and uploads.
                        if (bean.getStatus() == 1 && bean.getMessage().equals("成功")) {
                            netImageList.put(imagePath, bean.getData().getFileUrl());
                        } else {
                            ToastUtils.showShort("图片上传失败，请重新选择");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.e("上传失败" + response.body());
                        ToastUtils.showShort("图片上传失败，请重新选择");
                    }
                });
    }

    @OnClick({R.id.btn_submit, R.id.rl_common_toolbar_white_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.btn_submit:
                // An empty description stops submission before any picture is checked.
                if (etDesc.getText().toString().length() == 0){
                    ToastUtils.showShort("请详细描述您的建议或者遇到的问题");
                    return;
                }
                // Every picked image must be uploaded first; a failed one is uploaded again when it
                // is picked again.
                for (String path : imagePaths) {
                    if (!netImageList.containsKey(path)) {
                        ToastUtils.showShort("图片未上传完成，请稍后或重新选择");
                        return;
                    }
                }
                // Without pictures, the bean is built with the constructor that takes no URL
                // string.
                AddQuestionFeedbackBean bean = null;
                if (imagePaths.size() == 0) {
                    bean = new AddQuestionFeedbackBean(etDesc.getText().toString(), feedBackType,netWorkType);
                } else {
                    StringBuffer buffer = new StringBuffer();
                    Set<Map.Entry<String, String>> entries = netImageList.entrySet();
                    // Builds the URL list in the order of imagePaths, not the map's order. For
                    // example, imagePaths [a, b] with netImageList {b: u2, a: u1} gives "u1,u2".
                    // The comma is placed before every entry after index 0, which relies on the
                    // loop above having found an entry for each path.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        for (Map.Entry<String, String> entry : entries) {
                            if (entry.getKey().equals(imagePaths.get(i))) {
                                if (i == 0) {
                                    buffer.append(entry.getValue());
                                } else {
                                    buffer.append("," + entry.getValue());
                                }
                                break;
                            }
                        }
                    }
                    bean = new AddQuestionFeedbackBean(etDesc.getText().toString(), buffer.toString(), feedBackType,netWorkType);
                }
                // The body is the bean as JSON, and the token is read fresh from PrefUtils rather
                // than taken from the field.
                OkGo.<String>post(AppConst.BASE_URL + "questionFeedback/addQuestionFeedback")
                        .upJson(new Gson().toJson(bean))
                        .headers("token", PrefUtils.getLoginedToken())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                BaseResponseData bean = new Gson().fromJson(response.body(), BaseResponseData.class);
                                // A status other than 1 is passed with its message to
                                // PrefUtils.handleError, which decides how to react.
                                if (bean.getStatus() == 1) {
                                    ToastUtils.showShort(bean.getMessage());
                                    finish();
                                } else {
                                    PrefUtils.handleError(bean.getStatus(), QuestionFeedBackActivity.this, bean.getMessage());
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // A network or HTTP failure keeps the screen open so the user can
                                // submit again.
                                ToastUtils.showShort("提交失败，请稍后再试");
                            }

                        });
                break;
        }
    }

    /**
     * These FeedBackView callbacks map presenter events to the waiting dialog, to an error toast,
     * or to a success toast that closes the screen.
     */
    @Override
    public void showProgress(String msg) {
        showWaitingDialog(msg);
    }

    @Override
    public void hideProgress() {
        hideWaitingDialog();
    }

    @Override
    public void getFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void feedBack(SmsSuccessResponseData data) {
        ToastUtils.showShort("问题反馈成功");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views through
        // ButterKnife, after the base onCreate.
        ButterKnife.bind(this);
    }
}
