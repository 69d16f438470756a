/*
 * Shows one homework for a student and lets them submit files for it. initView reads the homework
 * id from the intent, sets up two horizontal lists (teacher attachments and the student's own
 * files), then loads the details; setData fills both lists. Added images, videos or documents are
 * checked against the per-file limit from the loaded details, and saving checks the total limit,
 * then uploads new files plus the ids of kept ones and reloads. Teacher attachments download one
 * at a time into downloadDir; once every file is present there, the download button's text
 * switches to share, and that text then selects what clickDownload does.
 */
package com.evnevia.courselive.ui.student.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.constant.MemoryConstants;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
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
import com.evnevia.courselive.util.GlideLoader;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.ProgressDialogUtils;
import com.evnevia.courselive.util.ShareHomeWorkDialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.bean.FileItemBeanImpl;
import me.rosuh.filepicker.config.AbstractFileFilter;
import me.rosuh.filepicker.config.FilePickerManager;
import me.rosuh.filepicker.filetype.PageLayoutFileType;
import me.rosuh.filepicker.filetype.RasterImageFileType;
import me.rosuh.filepicker.filetype.TextFileType;
import me.rosuh.filepicker.filetype.VideoFileType;

import org.greenrobot.eventbus.EventBus;

/**
 * 学生端作业详情页面
 */
public class StudentWorkDetailActivity extends BaseActivity {

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_work_state)
    TextView tvWorkState;
    @BindView(R.id.rv_attachment)
    RecyclerView rvAttachment;//老师发送的附件
    @BindView(R.id.et_work_title)
    TextView etWorkTitle;
    @BindView(R.id.et_work_introduce)
    TextView etWorkIntroduce;
    @BindView(R.id.rv_homework)
    RecyclerView rvHomework;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_tip1)
    TextView tvTip;

    /**
     * Student's own files; entries built locally carry file id 0, which is how saveHomeWork tells
     * new files from ones already on the server.
     */
    private SelectHomeWorkPicAdapter homeWorkPicAdapter;//作业附件的内容

    private SelectHomeWorkPicAdapter teacherAttachmentAdapter;
    /**
     * Request code passed to ImagePicker and matched again in onActivityResult.
     */
    private int REQUEST_SELECT_IMAGES_CODE = 10001;
    private String loginedToken;
    private String homeworkId;
    /**
     * Last loaded details; the size checks in onActivityResult and onViewClicked read their limits
     * from it, so they rely on a load having finished.
     */
    private WorkDetailResponseData workDetailResponseData;
    private String downloadDir;//下载路径
    private AbstractFileFilter abstractFileFilter;
    private ProgressDialogUtils progressDialogUtils;
    private ShareHomeWorkDialogUtils shareHomeWorkDialogUtils;//分享作业

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_student_work_detail;
    }

    @Override
    public void initView() {
        // The launching intent must carry a homeworkId extra; if it has no extras at all,
        // getExtras() returns null.
        homeworkId = getIntent().getExtras().getString("homeworkId");
        loginedToken = PrefUtils.getLoginedToken();
        tvCommonToolbarWhiteCenter.setText("作业详情");
        downloadDir = AppConst.fileDir;
        //老师的附件图片
        rvAttachment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        teacherAttachmentAdapter = new SelectHomeWorkPicAdapter(R.layout.item_pic_select, false);
        rvAttachment.setAdapter(teacherAttachmentAdapter);
        // Teacher attachment taps do nothing.
        teacherAttachmentAdapter.setOnItemClickListener((adapter, view, position) -> {
        });

        //作业附件的图片
        rvHomework.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        homeWorkPicAdapter = new SelectHomeWorkPicAdapter(R.layout.item_pic_select, true);
        rvHomework.setAdapter(homeWorkPicAdapter);
        // Any child click inside a row removes that entry from the student's list.
        homeWorkPicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            homeWorkPicAdapter.remove(position);
        });

        // Keeps checked items, directories and image, text, page-layout and video files, and drops
        // every other file.
        abstractFileFilter = new AbstractFileFilter() {
            @Override
            public ArrayList<FileItemBeanImpl> doFilter(ArrayList<FileItemBeanImpl> arrayList) {
                ArrayList<FileItemBeanImpl> rets = new ArrayList<>();
                for (FileItemBeanImpl bean : arrayList) {
                    if (bean.isChecked()
                            || bean.isDir()
                            || bean.getFileType() instanceof RasterImageFileType
                            || bean.getFileType() instanceof TextFileType
                            || bean.getFileType() instanceof PageLayoutFileType
                            || bean.getFileType() instanceof VideoFileType) {
                        rets.add(bean);
                    }

                }
                return rets;
            }
        };
        // Loaded last because setData writes into both adapters, which must exist by then.
        getHomeworkDetail();
    }

    private void getHomeworkDetail() {
        OkGo.<String>get(AppConst.BASE_URL + "homework/getHomeworkDetails")
                .headers(new HttpHeaders("token", loginedToken))
                .params("homeworkId", homeworkId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        workDetailResponseData = new Gson().fromJson(response.body(), WorkDetailResponseData.class);
                        // Status 1 means success; any other status goes to PrefUtils.handleError
                        // with the server's message.
                        if (workDetailResponseData.getStatus() == 1) {
                            setData(workDetailResponseData.getData());
                        } else {
                            PrefUtils.handleError(workDetailResponseData.getStatus(), StudentWorkDetailActivity.this, workDetailResponseData.getMessage());
                        }
                    }
                });
    }

    /**
     * Replaces both lists with the server's data, then checks whether the teacher attachments are
     * already on disk so the button shows the right mode.
     */
    private void setData(WorkDetailResponseData.DataBean data) {
        tvTip.setText(data.getFileSizeExplain());
        tvWorkState.setText(data.getHomeworkStatusStr());
        etWorkTitle.setText(data.getTitle());
        etWorkIntroduce.setText(data.getExplains());
        tvDate.setText(data.getSubmitLastTime());
        teacherAttachmentAdapter.setNewData(data.getTeacherHomeworkList());
        homeWorkPicAdapter.setNewData(data.getStudentHomeworkList());
        isDownloadAll();
    }

    //判断附件是否都已经下载完成
    private void isDownloadAll() {
        // Collects each teacher attachment whose local name matches a file in downloadDir; the
        // count is compared with the attachment count below.
        List<WorkDetailResponseData.DataBean.TeacherHomeworkListBean> myList = new ArrayList<>();
        List<File> myFileList = FileUtils.listFilesInDir(downloadDir);//判断文件夹下是否已经有文件了
        // If the directory listing is null, nothing changes and the button keeps its download
        // text.
        if (myFileList != null) {
            for (WorkDetailResponseData.DataBean.TeacherHomeworkListBean teacherfile : teacherAttachmentAdapter.getData()) {
                for (File myfile : myFileList) {
                    if (myfile.getName().equals(localFileName(teacherfile.getFileName()))) {
                        myList.add(teacherfile);
                    }
                }
            }

            // With no teacher attachments both sizes are 0, so the button switches to share as
            // soon as the directory can be listed.
            if (myList.size() == teacherAttachmentAdapter.getData().size()) {

                // 已下载完成的时候“文件下载”功能更改为“分享作业”按钮
                tvDownload.setText("分享作业");

                // The dialog is still showing only at the end of a download run, so here the run
                // has just finished; clickDownload then sees the share text and opens the share
                // dialog right away.
                if (progressDialogUtils != null && progressDialogUtils.isShowing()) {
                    progressDialogUtils.dismiss();
                    clickDownload();
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        // Request 10401 reads the chosen paths from FilePickerManager instead of from the result
        // intent.
        if (requestCode == 10401) {
            List<WorkDetailResponseData.DataBean.TeacherHomeworkListBean> listData = new ArrayList<>();
            List<String> docs = FilePickerManager.INSTANCE.obtainData();
            for (String doc : docs) {
                listData.add(new WorkDetailResponseData.DataBean.TeacherHomeworkListBean(0, doc));
                // An entry is built before its size check, but the early return skips addData, so
                // one oversized file rejects the whole selection. The limit is shown in MB by
                // dividing the byte limit by MemoryConstants.MB.
                if (com.evnevia.courselive.util.FileUtils.getFileLength(doc) > workDetailResponseData.getData().getFileOneSize()) {
                    ToastUtils.showShort("单个文件大小不得超过" + (workDetailResponseData.getData().getFileOneSize() / MemoryConstants.MB) + "MB");
                    // Clears the picker's stored selection so the rejected paths are not kept for
                    // the next pick.
                    FilePickerManager.INSTANCE.obtainData().clear();
                    return;
                }
            }
            homeWorkPicAdapter.addData(listData);
        } else if (REQUEST_SELECT_IMAGES_CODE == requestCode) {
            // ImagePicker returns its paths under the "selectItems" extra; as above, one oversized
            // file discards the whole batch.
            ArrayList<String> mImageList = data.getStringArrayListExtra("selectItems");
            List<WorkDetailResponseData.DataBean.TeacherHomeworkListBean> listData = new ArrayList<>();
            for (String file : mImageList) {
                listData.add(new WorkDetailResponseData.DataBean.TeacherHomeworkListBean(0, file));
                if (com.evnevia.courselive.util.FileUtils.getFileLength(file) > workDetailResponseData.getData().getFileOneSize()) {
                    ToastUtils.showShort("单个文件大小不得超过" + (workDetailResponseData.getData().getFileOneSize() / MemoryConstants.MB) + "MB");
                    return;
                }
            }
            homeWorkPicAdapter.addData(listData);

        }
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_attachment, R.id.tv_download, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.tv_attachment:
                // The student list holds at most five entries; the picker's max count is the
                // remaining room, e.g. with 2 entries already added it allows 3 more.
                if (homeWorkPicAdapter.getData().size() >= 5) {
                    ToastUtils.showShort("最多选择5张图片");
                    return;
                }
                ImagePicker.getInstance()
                        .setTitle("请选择作业附件")//设置标题
                        .showCamera(false)//设置是否显示拍照按钮
                        .showImage(true)//设置是否展示图片
                        .showVideo(true)//设置是否展示视频
                        .setSingleType(true)//设置图片视频不能同时选择
                        .setMaxCount(5 - homeWorkPicAdapter.getData().size())//设置最大选择数目
                        .setImageLoader(new GlideLoader())//设置自定义图片加载器
                        .start(StudentWorkDetailActivity.this, REQUEST_SELECT_IMAGES_CODE);
                break;
            case R.id.tv_download:
                clickDownload();

                break;
            case R.id.tv_save:
                // Submitting needs at least one entry in the student list.
                if (homeWorkPicAdapter.getData().size() == 0) {
                    ToastUtils.showShort("请提交作业后保存");
                    return;
                }

                // Adds up getFileLength of every entry's file URL and compares the sum with the
                // total-size limit from the loaded details.
                long fileSize = 0;
                for (WorkDetailResponseData.DataBean.TeacherHomeworkListBean bean : homeWorkPicAdapter.getData()) {
                    fileSize = fileSize + com.evnevia.courselive.util.FileUtils.getFileLength(bean.getFileUrl());
                }
                if (fileSize > workDetailResponseData.getData().getFileTotalSize()) {
                    ToastUtils.showShort("附件大小不能超过" + (workDetailResponseData.getData().getFileTotalSize() / MemoryConstants.MB) + "MB");
                    return;
                }
                // The waiting dialog is hidden in saveHomeWork's onFinish.
                showWaitingDialog("更新中...");
                saveHomeWork();
                break;
        }
    }

    /**
     * The button's text picks the mode: the share text opens the share dialog, any other text
     * starts downloading every teacher attachment.
     */
    private void clickDownload() {
        if (tvDownload.getText().toString().equals("分享作业")) {
            if (shareHomeWorkDialogUtils == null) {
                // Built on first use with the teacher attachment list as it is at that moment,
                // then reused.
                shareHomeWorkDialogUtils = new ShareHomeWorkDialogUtils(StudentWorkDetailActivity.this,
                        R.layout.dialog_share_worklist, new int[]{R.id.tv_canle},
                        teacherAttachmentAdapter.getData());
                shareHomeWorkDialogUtils.setOnCenterItemClickListener((utils, v) -> {
                });
                shareHomeWorkDialogUtils.setOnShareClickListener((utils, s) -> {
                    PrefUtils.getSendApp(StudentWorkDetailActivity.this, s);
                });
            }
            shareHomeWorkDialogUtils.show();
        } else {
            // Stops before downOneFile(0), which would fail on an empty list.
            if (teacherAttachmentAdapter.getData().isEmpty()) {
                ToastUtils.showShort("暂无可下载的附件");
                return;
            }
            // Created once and reused; show() and the progress value then carry over between
            // download runs.
            if (progressDialogUtils == null) {
                progressDialogUtils = new ProgressDialogUtils(StudentWorkDetailActivity.this, R.layout.download_dialog, new int[]{R.id.iv_back});
                // The dialog's back item cancels this screen's downloads.
                progressDialogUtils.setOnCenterItemClickListener((utils, v) -> OkGo.getInstance().cancelTag(StudentWorkDetailActivity.this));
            }
            progressDialogUtils.show();

            downOneFile(0);
        }
    }

    /**
     * 下载附件
     *
     * @param position
     */
    private void downOneFile(int position) {
        // Downloads the attachment at position, then on success chains to the next one, so files
        // arrive strictly in order and only one request runs at a time.
        WorkDetailResponseData.DataBean.TeacherHomeworkListBean bean = teacherAttachmentAdapter.getData().get(position);
        // The tag is the activity, which is what the cancelTag calls on back and on error match.
        GetRequest request = OkGo.get(bean.getFileUrl()).tag(this);
        // Saves under the attachment's base name, the same name isDownloadAll looks for in
        // downloadDir.
        request.execute(new FileCallback(downloadDir, localFileName(bean.getFileName())) {
            @Override
            public void onSuccess(Response<File> response) {
                // Integer steps of 100 / count: with 3 files the step is 33, giving 33, 66, then
                // 99. Any value over 90 is shown as 100, so the last of the 3 shows 100.
                int progress = ((100 / (teacherAttachmentAdapter.getData().size()) * (position + 1)));
                progressDialogUtils.setProgress(progress > 90 ? 100 : progress);
                // Moves on while files remain; after the last one, isDownloadAll checks the
                // directory and finishes the run.
                if (teacherAttachmentAdapter.getData().size() - 1 > position) {
                    downOneFile(position + 1);
                } else {
                    isDownloadAll();
                }
            }

            // An error ends the chain: the files after this one are not requested and the dialog
            // closes.
            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                ToastUtils.showShort("下载失败");
                // Cancels this screen's downloads; other requests on the client go on.
                OkGo.getInstance().cancelTag(StudentWorkDetailActivity.this);
                progressDialogUtils.dismiss();
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);

            }
        });

    }

    /**
     * Keeps only the last path segment, e.g. "docs/a.pdf" becomes "a.pdf"; null stays null.
     */
    private static String localFileName(String fileName) {
        return fileName == null ? null : new File(fileName).getName();
    }

    /**
     * Splits the student list: entries with a nonzero file id are sent as ids in the fileIdList
     * URL parameter, and the others are uploaded from their paths as fileList parts.
     */
    private void saveHomeWork() {
        List<File> list = new ArrayList<>();

        List<String> ids = new ArrayList<>();
        for (WorkDetailResponseData.DataBean.TeacherHomeworkListBean bean : homeWorkPicAdapter.getData()) {
            if (bean.getFileId() != 0) {
                ids.add(bean.getFileId() + "");
            } else {
                list.add(new File(bean.getFileUrl()));
            }
        }
        HttpParams params = new HttpParams();
        params.put("homeworkId", homeworkId);
        OkGo.<String>post(AppConst.BASE_URL + "homework/submitHomework")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params(params)
                .addUrlParams("fileIdList", ids)
                .addFileParams("fileList", list)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        BaseResponseData data = new Gson().fromJson(response.body(), BaseResponseData.class);
                        if (data.getStatus() == 1) {
                            ToastUtils.showShort("提交成功");
                            // Tells other screens to refresh their work lists, then reloads this
                            // homework so both lists show the server's state.
                            EventBus.getDefault().post(new RefreshWorkListEvent());
                            getHomeworkDetail();
                        } else {
                            ToastUtils.showShort(data.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideWaitingDialog();
                    }
                });
    }
}
