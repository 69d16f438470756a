/*
 * Shows one homework item to a teacher and lets them edit its title, explanation, deadline, submit
 * type and attachments, then saves the edits to the server. initView reads homeworkId, sets up the
 * attachment row and date picker, and calls getHomeworkDetail, which stores the response in
 * workDetailResponseData and fills the screen through setData. That stored response also supplies
 * the share link and the total and per-file size limits, so the download, save and picked-file
 * checks depend on it. Picked files return through onActivityResult as entries with file id 0,
 * which saveHomeWork uploads while sending the others by id.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.evnevia.courselive.model.pojoVO.WorkDetailResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.common.adapter.SelectHomeWorkPicAdapter;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.FileUtils;
import com.evnevia.courselive.util.GlideLoader;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.TipDialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zx.picker.TimePickerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.rosuh.filepicker.bean.FileItemBeanImpl;
import me.rosuh.filepicker.config.AbstractFileFilter;
import me.rosuh.filepicker.config.FilePickerManager;
import me.rosuh.filepicker.filetype.PageLayoutFileType;
import me.rosuh.filepicker.filetype.RasterImageFileType;
import me.rosuh.filepicker.filetype.TextFileType;
import me.rosuh.filepicker.filetype.VideoFileType;

import org.greenrobot.eventbus.EventBus;

public class WorkDetailActivity extends BaseActivity {
    @BindView(R.id.et_work_introduce)
    EditText etWorkIntroduce;
    @BindView(R.id.et_work_title)
    EditText etWorkTitle;
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_work_state)
    TextView tvWorkState;
    @BindView(R.id.tv_complete_state)
    TextView tvCompleteState;
    @BindView(R.id.rv_attachment)
    RecyclerView rvAttachment;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.spinner_class)
    TextView spinnerClass;
    @BindView(R.id.tv_true)
    Switch tvTrue;
    @BindView(R.id.ll_state)
    RelativeLayout rlState;
    @BindView(R.id.tv_tip1)
    TextView tvTip;
    /**
     * Id of the homework shown, read from the launching Intent. The detail request and the update
     * request both send it, and it is passed on to the submit list page.
     */
    private String homeworkId;
    /**
     * Taken once in initView, so the picker's year range and default time are those of the moment
     * the screen opened.
     */
    private Calendar calendar;
    /**
     * Format written into tvDate after a pick. The same text is later sent as submitLastTime, and
     * HH gives a 24-hour clock, so 9:05 in the evening is written as 21:05.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private TipDialogUtils tipDialogUtils;
    private IWXAPI wxapi;
    private SelectHomeWorkPicAdapter selectHomeWorkPicAdapter;
    /**
     * Request code that the image picker is started with in onViewClicked and matched against in
     * onActivityResult.
     */
    private int REQUEST_SELECT_IMAGES_CODE = 10001;
    private AbstractFileFilter abstractFileFilter;
    /**
     * Last parsed detail response, null until getHomeworkDetail gets one. The download, save and
     * onActivityResult paths read the link and size limits from it.
     */
    private WorkDetailResponseData workDetailResponseData;
    private String loginedToken;
    /**
     * Set by setData from the loaded detail and sent back unchanged in saveHomeWork. The screen
     * only shows the curriculum name.
     */
    private String curriculumId;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_work_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {

        // permitAll replaces the calling thread's policy, here the main thread's, with one that
        // flags no disk or network access.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    @Override
    public void initView() {
        // getExtras() is used directly, so the Intent that opens this screen must carry a bundle
        // holding homeworkId.
        this.homeworkId = this.getIntent().getExtras().getString("homeworkId");
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        loginedToken = PrefUtils.getLoginedToken();
        calendar = Calendar.getInstance();
        tvCommonToolbarWhiteCenter.setText("作业详情");
        rvAttachment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectHomeWorkPicAdapter = new SelectHomeWorkPicAdapter(R.layout.item_pic_select);
        rvAttachment.setAdapter(selectHomeWorkPicAdapter);
        // Tapping a child view of an attachment item removes that entry, and so drops it from what
        // saveHomeWork later sends.
        selectHomeWorkPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            selectHomeWorkPicAdapter.remove(position);
        });
        // Returns only the items that are already checked, that are directories, or whose type is
        // raster image, text, page layout or video; every other file is left out.
        abstractFileFilter = new AbstractFileFilter() {
            @Override
            public ArrayList<FileItemBeanImpl> doFilter(ArrayList<FileItemBeanImpl> fileItemBeanImpls) {
                ArrayList<FileItemBeanImpl> res = new ArrayList<>();

                for (FileItemBeanImpl f : fileItemBeanImpls) {
                    if (f.isChecked() || f.isDir() || f.getFileType() instanceof RasterImageFileType || f.getFileType() instanceof TextFileType || f.getFileType() instanceof PageLayoutFileType|| f.getFileType() instanceof VideoFileType) {
                        res.add(f);
                    }
                }

                return res;
            }
        };

        // The picker is prepared before the request goes out. tvDate shows the server's deadline
        // text from setData until a new time is picked.
        showDateDialog();
        getHomeworkDetail();
        selectHomeWorkPicAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }

    /**
     * Fetches the detail by homeworkId with the login token as a header. The parsed response is
     * stored before its status is checked. A status of 1 fills the screen, and any other status
     * goes to PrefUtils.handleError with the server message.
     */
    private void getHomeworkDetail() {
        OkGo.<String>get(AppConst.BASE_URL + "homework/getHomeworkDetails")
                .headers(new HttpHeaders("token", loginedToken))
                .params("homeworkId", homeworkId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        Gson gson = new Gson();
                        workDetailResponseData = gson.fromJson(response.body(), WorkDetailResponseData.class);
                        if (workDetailResponseData.getStatus() == 1) {
                            setData(workDetailResponseData.getData());
                        } else {
                            PrefUtils.handleError(workDetailResponseData.getStatus(), WorkDetailActivity.this, workDetailResponseData.getMessage());
                        }
                    }
                });
    }

    /**
     * Server attachments are appended with their own non-zero file ids, which is how saveHomeWork
     * tells them apart from new picks. The switch is on for any submitType other than "0",
     * matching the 1 or 0 that saveHomeWork sends back.
     */
    private void setData(WorkDetailResponseData.DataBean data) {
        curriculumId = data.getCurriculumId();
        tvTip.setText(data.getFileSizeExplain());
        tvWorkState.setText(data.getHomeworkStatusStr());
        tvCompleteState.setText(data.getSubmitNumStr());
        etWorkTitle.setText(data.getTitle());
        etWorkIntroduce.setText(data.getExplains());
        tvDate.setText(data.getSubmitLastTime());
        selectHomeWorkPicAdapter.addData(data.getTeacherHomeworkList());
        spinnerClass.setText(data.getCurriculumName());
        tvTrue.setChecked(!data.getSubmitType().equals("0"));
    }

    /**
     * Builds the deadline picker once and shows that same instance on each tap of tvDate. It
     * offers the current year up to five years later, without wrapping around.
     */
    private void showDateDialog() {
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);

        //设置最大最小年
        timePickerView.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 5);
        timePickerView.setCyclic(false);
        timePickerView.setTitle("提交截止日期");
        timePickerView.setTime(calendar.getTime());//默认时间

        timePickerView.setCancelable(true);

        timePickerView.setOnTimeSelectListener(date -> {
            Log.e("TAG", "" + (TimeUtils.getTimeSpanByNow(date.getTime(), TimeConstants.MIN)));
            // getTimeSpanByNow gives the picked time minus now in whole minutes. A time 90 seconds
            // in the past gives -1, so it is rejected and tvDate is left unchanged. A time 30
            // seconds in the past truncates to 0 and is accepted.
            if ((TimeUtils.getTimeSpanByNow(date.getTime(), TimeConstants.MIN)) < 0) {
                ToastUtils.showShort("不可选择之前的时间");
            } else {
                tvDate.setText(TimeUtils.date2String(date, simpleDateFormat));
            }
        });
        tvDate.setOnClickListener(v -> {
            timePickerView.show();
        });

    }

    @OnClick({R.id.ll_state, R.id.rl_common_toolbar_white_left, R.id.tv_save, R.id.tv_attachment, R.id.tv_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_state:
                // When the submit count text contains "0/0" there is nothing to list, so a toast
                // is shown instead. Any other text, e.g. 3/20, opens the submit list for this
                // homework.
                if (tvCompleteState.getText().toString().contains("0/0")) {
                    ToastUtils.showShort("当前还没有提交作业的同学");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("homeworkId", homeworkId);
                    ActivityUtils.openPage(WorkDetailActivity.this, bundle, HomeworkSubmitListActivity.class);
                }
                break;
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.tv_attachment:
                // Caps attachments at five in total. With three already listed the picker allows
                // two more, and with five listed the picker is not opened.
                if (selectHomeWorkPicAdapter.getData().size() >= 5) {
                    ToastUtils.showShort("最多选择5张图片");
                    return;
                }
                ImagePicker.getInstance()
                        .setTitle("请选择附件")
                        .showCamera(false)
                        .showImage(true)
                        .showVideo(true)
                        .setSingleType(true)
                        .setMaxCount(5 - selectHomeWorkPicAdapter.getData().size())
                        .setImageLoader(new GlideLoader())
                        .start(this, REQUEST_SELECT_IMAGES_CODE);
                break;
            case R.id.tv_download:
                // The link comes with the homework detail; until it has loaded there is nothing to
                // share.
                if (workDetailResponseData == null || workDetailResponseData.getData() == null) {
                    ToastUtils.showShort("作业详情加载中，请稍后");
                    return;
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager)
                            this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", workDetailResponseData.getData().getHomeworkDownloadUrl());
                    clipboard.setPrimaryClip(clip);
                }

                // The dialog and its handler are built on the first tap and reused after that, so
                // the hint text stays as it was in the detail loaded at that time.
                if (tipDialogUtils == null) {
                    tipDialogUtils = new TipDialogUtils(this, R.layout.tip_dialog, new int[]{R.id.tv_cancel, R.id.tv_confim}, workDetailResponseData.getData().getHomeworkDownloadBtnHint());
                    tipDialogUtils.setOnCenterItemClickListener((util, v) -> {
                        // Only the confirm button shares the download link, as a text message with
                        // the app logo as thumbnail, sent to a WeChat chat session.
                        if (v.getId() == R.id.tv_confim) {
                            //初始化一个 WXTextObject 对象
                            WXTextObject textObj = new WXTextObject();
                            textObj.text = workDetailResponseData.getData().getHomeworkDownloadUrl();
                            //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
                            WXMediaMessage msg = new WXMediaMessage(textObj);
                            msg.description = "示例学堂";
                            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                            //构造一个Req
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = "webpage";
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            //调用api接口发送数据到微信
                            wxapi.sendReq(req);
                        }
                    });
                }
                tipDialogUtils.show();
                break;
            case R.id.tv_save:
                String title = etWorkTitle.getText().toString();
                String explain = etWorkIntroduce.getText().toString();
                // The checks run in order and stop at the first failure: title, then explanation,
                // then at least one attachment, then total size.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShort("请输入标题");
                } else if (TextUtils.isEmpty(explain)) {
                    ToastUtils.showShort("请添加说明");
                } else if (selectHomeWorkPicAdapter.getData().size() == 0) {
                    ToastUtils.showShort("请上传附件作业");
                } else {
                    // The summed file lengths are compared with getFileTotalSize. The toast
                    // shows the limit in whole MB, e.g. 10485760 shows as 10MB.
                    long size = 0;
                    // Each listed entry's fileUrl is measured, entries that came from the server
                    // included.
                    for (WorkDetailResponseData.DataBean.TeacherHomeworkListBean b : selectHomeWorkPicAdapter.getData()) {
                        size += FileUtils.getFileLength(b.getFileUrl());
                    }
                    if (size > workDetailResponseData.getData().getFileTotalSize()) {
                        ToastUtils.showShort("附件大小不能超过" + workDetailResponseData.getData().getFileTotalSize() / MemoryConstants.MB + "MB");
                    } else {
                        // The waiting dialog shown here is hidden in saveHomeWork's onFinish,
                        // which runs after success or failure.
                        showWaitingDialog("更新中...");
                        saveHomeWork();
                    }
                }
                break;
        }
    }

    private String buildTransction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Splits the attachment list by file id. Non-zero ids are entries already on the server and
     * are sent in fileIdList. Id 0 marks a file picked on this device, and that file is uploaded
     * from its path in fileList. The other fields are read from the views at call time, so the
     * deadline sent is whatever text tvDate holds.
     */
    private void saveHomeWork() {
        List<File> files = new ArrayList<>();
        List<String> fileIds = new ArrayList<>();
        for (WorkDetailResponseData.DataBean.TeacherHomeworkListBean b : selectHomeWorkPicAdapter.getData()) {
            if (b.getFileId() != 0) {
                fileIds.add(b.getFileId() + "");
            } else {

                files.add(new File(b.getFileUrl()));
            }
        }
        HttpParams params = new HttpParams();
        params.put("curriculumId", curriculumId);
        params.put("explains", etWorkIntroduce.getText().toString());
        params.put("submitLastTime", tvDate.getText().toString());
        // 1 when the switch is on and 0 when it is off, the same values setData reads submitType
        // against.
        params.put("submitType", tvTrue.isChecked() ? 1 : 0);
        params.put("title", etWorkTitle.getText().toString());
        params.put("homeworkId", homeworkId);

        OkGo.<String>post(AppConst.BASE_URL + "homework/updateHomework")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params(params)
                .addUrlParams("fileIdList", fileIds)
                .addFileParams("fileList", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        Gson gson = new Gson();
                        BaseResponseData baseResponseData = gson.fromJson(response.body(), BaseResponseData.class);
                        // On status 1, RefreshWorkListEvent is posted so EventBus subscribers can
                        // reload before this screen closes. Otherwise the server message is shown
                        // and the screen stays open with its edits.
                        if (baseResponseData.getStatus() == 1) {
                            EventBus.getDefault().post(new RefreshWorkListEvent());
                            ToastUtils.showShort("保存成功");
                            finish();
                        } else {
                            ToastUtils.showShort(baseResponseData.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideWaitingDialog();
                    }
                });
    }


    /**
     * Turns picker results into adapter entries with file id 0. Each batch is all or nothing:
     * entries are collected first and added only after every path passes the per-file limit, so
     * one oversized file drops the whole batch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // This branch reads paths from FilePickerManager, and it also clears that manager's stored
        // selection when a file is over the limit.
        if (requestCode == 10401) {
            List<WorkDetailResponseData.DataBean.TeacherHomeworkListBean> paths = new ArrayList<>();

            for (String path : FilePickerManager.INSTANCE.obtainData()) {
                paths.add(new WorkDetailResponseData.DataBean.TeacherHomeworkListBean(0, path));
                if (FileUtils.getFileLength(path) > workDetailResponseData.getData().getFileOneSize()) {
                    ToastUtils.showShort("单个文件大小不得超过" + workDetailResponseData.getData().getFileOneSize() / MemoryConstants.MB + "MB");
                    FilePickerManager.INSTANCE.obtainData().clear();
                    return;
                }
            }
            selectHomeWorkPicAdapter.addData(paths);
        } else if (REQUEST_SELECT_IMAGES_CODE == requestCode) {
            // The image picker returns the chosen paths under the selectItems extra.
            ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");

            List<WorkDetailResponseData.DataBean.TeacherHomeworkListBean> paths = new ArrayList<>();

            for (String path : imagePaths) {
                paths.add(new WorkDetailResponseData.DataBean.TeacherHomeworkListBean(0, path));
                if (FileUtils.getFileLength(path) > workDetailResponseData.getData().getFileOneSize()) {
                    ToastUtils.showShort("单个文件大小不得超过" + workDetailResponseData.getData().getFileOneSize() / MemoryConstants.MB + "MB");
                    return;
                }
            }
            selectHomeWorkPicAdapter.addData(paths);
        }
    }
}
