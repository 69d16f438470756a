/*
 * Lets a teacher publish homework. It loads the selectable classes and the attachment size limits
 * from the server, then collects a title, description, deadline, submit-type switch and up to five
 * attachments. It checks these against the limits and posts everything as one multipart request.
 * initView drives the flow: it reads the login token, prepares the deadline picker and starts the
 * class request, whose response fills classList and curriculumSelectListResponseData. Saving and
 * adding attachments both depend on those two fields, so neither works until the class list has
 * loaded. A successful publish posts a RefreshWorkListEvent and closes the screen.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lcw.library.imagepicker.ImagePicker;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.eventbus.model.RefreshWorkListEvent;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.model.pojoVO.CurriculumSelectListResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.common.adapter.SelectPicAdapter;
import com.evnevia.courselive.util.FileUtils;
import com.evnevia.courselive.util.GlideLoader;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.zx.picker.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.rosuh.filepicker.config.FilePickerManager;

import org.greenrobot.eventbus.EventBus;

public class PublicWorkActivity extends BaseActivity {

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;

    @BindView(R.id.et_work_title)
    EditText etWorkTitle;
    @BindView(R.id.et_work_introduce)
    EditText etWorkIntroduce;

    /**
     * Snapshots of the two text fields taken when save is pressed; createHomeWork sends these
     * values, not the live EditText contents.
     */
    private String mTitle;
    private String mIntroduce;

    /**
     * Set from the spinner's class just before publishing and sent as the curriculumId form field.
     */
    private int curriculumId;

    @BindView(R.id.rv_attachment)
    RecyclerView rvAttachment;
    /**
     * Its data list holds the local paths of the chosen attachments; the size checks sum it and
     * createHomeWork uploads it.
     */
    private SelectPicAdapter selectPicAdapter;

    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.spinner_class)
    Spinner spinner_class;

    /**
     * Null until the class request succeeds; spinner entries are built from it in the same order,
     * so a spinner index is also an index into this list.
     */
    private List<CurriculumSelectListResponseData.DataBean> classList;

    @BindView(R.id.tv_true)
    Switch aSwitch;

    /**
     * The initial deadline text and every picked deadline use this minute-precision pattern, and
     * that text is sent unchanged as submitLastTime.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Captured once in initView; it seeds the deadline text, the picker's start time and its year
     * range.
     */
    private Calendar calendar;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_public_work;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("发布作业");
        //附件初始化
        rvAttachment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectPicAdapter = new SelectPicAdapter(R.layout.item_pic_select);
        rvAttachment.setAdapter(selectPicAdapter);
        // Tapping a child view inside an attachment row removes that attachment.
        selectPicAdapter.setOnItemChildClickListener((adapter, view, position) -> selectPicAdapter.remove(position));
        calendar=Calendar.getInstance();
        tvDate.setText(TimeUtils.date2String(calendar.getTime(),simpleDateFormat));

        // Read before getClassData runs, because that request sends the token as a header.
        loginedToken = PrefUtils.getLoginedToken();
        // Only builds the picker and hooks it to the date text; it needs calendar to be set first.
        showDateDialog();
        getClassData();
        tvSave.setOnClickListener(view -> {
            mTitle=etWorkTitle.getText().toString();
            mIntroduce=etWorkIntroduce.getText().toString();
            if (TextUtils.isEmpty(mTitle)){
                ToastUtils.showShort("请输入标题");
                return;
            }
            if (TextUtils.isEmpty(mIntroduce)){
                ToastUtils.showShort("请添加简介");
                return;
            }
            // classList is null or empty when the class request failed or returned no classes, and
            // then the size limits below are not available either.
            if (classList==null||classList.size()==0){
                ToastUtils.showShort("当前没有可选班级");
                return;
            }

            // Sums the attachments' byte sizes; for example, files of 3 MB and 4 MB give 7 MB,
            // which must not exceed the server's total limit.
            long sizeall=0;
            for (String s : selectPicAdapter.getData()) {
                sizeall+= FileUtils.getFileLength(s);//单位为b
            }
            if (sizeall>curriculumSelectListResponseData.getSpareData().getFileTotalSize()){
                // Dividing by MemoryConstants.MB turns the byte limit into megabytes for the
                // message, so a limit of 20 × 1048576 bytes reads as 20.
                ToastUtils.showShort("附件大小不能超过"+(curriculumSelectListResponseData.getSpareData().getFileTotalSize()/MemoryConstants.MB)+"MB");
                return;
            }

            // position is the last spinner selection, or 0 if none was made, so the first class is
            // the default.
            curriculumId = classList.get(position).getCurriculumId();

            // The waiting dialog is hidden in createHomeWork's onFinish, which runs after success
            // or failure.
            showWaitingDialog("发布中...");
            createHomeWork();
        });
    }

    private CurriculumSelectListResponseData curriculumSelectListResponseData;
    private String loginedToken;

    /**
     * Fetches the classes the teacher may assign along with the attachment rules; the whole
     * response is kept because its spare data supplies the per-file and total limits used later.
     */
    private void getClassData() {
        OkGo.<String>get(AppConst.BASE_URL + "homework/getCurriculumSelectList")
                .headers(new HttpHeaders("token", loginedToken))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        curriculumSelectListResponseData = new Gson().fromJson(response.body(), CurriculumSelectListResponseData.class);
                        // Status 1 counts as success; any other status goes to
                        // PrefUtils.handleError together with the server message.
                        if (curriculumSelectListResponseData.getStatus() == 1) {
                            classList = curriculumSelectListResponseData.getData();
                            if (classList == null || classList.size() == 0) {
                                ToastUtils.showShort("当前没有可选择班级，不可发布作业");
                            }else {
                                // The size explanation is shown only when at least one class is
                                // available.
                                tvTip1.setText(curriculumSelectListResponseData.getSpareData().getFileSizeExplain());
                                String[] classNames=new String[classList.size()];
                                for (int i = 0; i < classList.size(); i++) {
                                    classNames[i]=classList.get(i).getCurriculumName();
                                }
                                showSpinnerClass(classNames);
                            }
                        } else {
                            PrefUtils.handleError(curriculumSelectListResponseData.getStatus(), PublicWorkActivity.this, curriculumSelectListResponseData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("班级列表加载失败，请稍后再试");
                    }
                });
    }

    /**
     * Fills the spinner with class names and records each selection in position; nothing else
     * reacts to a selection until save is pressed.
     */
    private void showSpinnerClass(String[] classNames) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, classNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_class.setAdapter(adapter);
        spinner_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                position = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_attachment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.tv_attachment:
                // Five attachments is the cap: with three already chosen, the picker below allows
                // 5 - 3 = 2 more.
                if (selectPicAdapter.getData().size() >= 5) {
                    ToastUtils.showShort("最多选择5张图片");
                } else {
                    // Single-type mode limits one pick to images or to videos; the paths come back
                    // in onActivityResult under REQUEST_SELECT_IMAGES_CODE.
                    ImagePicker.getInstance().setTitle("请选择附件").showCamera(false)//设置是否显示拍照按钮
                            .showImage(true)//设置是否展示图片
                            .showVideo(true)//设置是否展示视频
                            .setSingleType(true)//设置图片视频不能同时选择
                            .setMaxCount(5-selectPicAdapter.getData().size())//设置最大选择图片数目
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .start(this, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
                }
                break;
        }
    }

    /**
     * Builds one deadline picker and reuses it for every tap on the date text.
     */
    private void showDateDialog(){
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        // The years offered run from the current year to five years later.
        timePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 5);
        timePickerView.setCyclic(false);
        timePickerView.setTitle("提交截止日期");
        timePickerView.setTime(calendar.getTime());
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(date -> {
            Log.e("TAG",TimeUtils.getTimeSpanByNow(date.getTime(),TimeConstants.MIN)+"");
            // The span to now in minutes is negative for a time in the past, so a past deadline is
            // rejected and the previous text stays.
            if (TimeUtils.getTimeSpanByNow(date.getTime(),TimeConstants.MIN)<0){
                ToastUtils.showShort("不可选择之前的时间");
            }else {
                tvDate.setText(TimeUtils.date2String(date,simpleDateFormat));
            }
        });
        tvDate.setOnClickListener(view -> timePickerView.show());
    }

    private int position = 0;
    private int REQUEST_SELECT_IMAGES_CODE = 10001;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early, so data is read only when a result was delivered.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The size limits come with the class list; until it has loaded nothing can be added.
        if (curriculumSelectListResponseData == null || curriculumSelectListResponseData.getSpareData() == null) {
            ToastUtils.showShort("班级列表未加载，请稍后再试");
            return;
        }
        // 文件选择器的请求码
        if (requestCode == 10401) {
            // Each chosen file is checked against the per-file limit; one oversized file rejects
            // the whole batch and clears the file picker's stored selection.
            for (String s : FilePickerManager.INSTANCE.obtainData()) {
                if (FileUtils.getFileLength(s)>curriculumSelectListResponseData.getSpareData().getFileOneSize()){
                    ToastUtils.showShort("单个文件大小不得超过" + curriculumSelectListResponseData.getSpareData().getFileOneSize() / MemoryConstants.MB + "MB");
                    FilePickerManager.INSTANCE.obtainData().clear();
                    return;
                }
            }
            selectPicAdapter.addData(FilePickerManager.INSTANCE.obtainData());
        } else if (REQUEST_SELECT_IMAGES_CODE == requestCode) {
            // The image picker returns its paths under the selectItems extra; here too, one
            // oversized item discards the whole pick.
            ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");
            for (String imagePath : imagePaths) {
                if (FileUtils.getFileLength(imagePath)>curriculumSelectListResponseData.getSpareData().getFileOneSize()){
                    ToastUtils.showShort("单个文件大小不得超过" + curriculumSelectListResponseData.getSpareData().getFileOneSize() / MemoryConstants.MB + "MB");
                    return;
                }
            }
            selectPicAdapter.addData(imagePaths);
        }
    }

    /**
     * Builds the multipart publish request from the values captured at save time, uploading each
     * attachment path as a file under fileList with the token as a header.
     */
    private void createHomeWork(){
        List<File> files = new ArrayList<>();
        for (String s : selectPicAdapter.getData()) {
            File file = new File(s);
            files.add(file);
        }
        HttpParams httpParams=new HttpParams();
        httpParams.put("curriculumId",curriculumId);
        httpParams.put("explains",mIntroduce);
        httpParams.put("submitLastTime",tvDate.getText().toString());
        // The switch gives submitType 1 when checked and 0 otherwise.
        httpParams.put("submitType",aSwitch.isChecked()?1:0);
        httpParams.put("title",mTitle);

        OkGo.<String>post(AppConst.BASE_URL + "homework/createHomework")
                .params(httpParams)
                .addFileParams("fileList", files)
                .headers("token", loginedToken)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponseData baseResponseData = new Gson().fromJson(response.body(), BaseResponseData.class);
                        // Success is decided by the response text containing 成功, not by a status
                        // field; otherwise the parsed message is shown.
                        if (response.body().contains("成功")) {
                            // Notifies RefreshWorkListEvent subscribers, then closes this screen.
                            EventBus.getDefault().post(new RefreshWorkListEvent());
                            ToastUtils.showShort("作业发布成功");
                            finish();
                        }else {
                            ToastUtils.showShort(baseResponseData.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.e(response.body());
                        ToastUtils.showShort("作业发布失败，请稍后再试");
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either onSuccess or onError and closes the dialog that was
                        // opened when save was pressed.
                        hideWaitingDialog();
                    }
                });
    }
}
