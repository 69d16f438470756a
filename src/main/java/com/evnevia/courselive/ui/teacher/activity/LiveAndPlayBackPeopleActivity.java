/*
 * Lists per-student viewing statistics for one chapter and exports them as a file. The "type"
 * extra picks the endpoints: "1" selects the live endpoints and any other value the playback ones.
 * initView wires refresh and load-more to getStudentList, which shares the page bookkeeping of the
 * homework list, and starts with autoRefresh. Export runs as a chain: the toolbar button checks
 * that rows exist and shows a waiting dialog. getDownloadUrl then asks the server for a file URL,
 * clickDownload opens a progress dialog, and downOneFile saves the file under AppConst.fileDir.
 * The download is tagged with this activity, so cancelTag from the dialog's back view or from an
 * error stops it.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.model.BaseResponseData;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.teacher.adapter.LiveAndPlaybackAdapter;
import com.evnevia.courselive.ui.teacher.bean.LiveAndPlayBackBean;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.ProgressDialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.io.File;

/**
 * 直播/回放 统计列表
 * type: 1直播 其他为回放
 */

public class LiveAndPlayBackPeopleActivity extends BaseActivity {

    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_common_toolbar_white_right)
    TextView tvCommonToolbarWhiteRight;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Starts at 0, but the autoRefresh in initView sets it to 1 before the first request.
     */
    private int pageNum;
    private String chapterId;
    private LiveAndPlaybackAdapter liveAndPlaybackAdapter;
    /**
     * Overwritten in initView by the "type" extra. If that extra is absent, getString yields null
     * and the equals check throws.
     */
    private String type = "1";
    private String url;
    private String downUrl;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_live_and_playback_people;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteRight.setVisibility(View.VISIBLE);
        tvCommonToolbarWhiteRight.setText("导出");
        tvCommonToolbarWhiteCenter.setText("课程章节统计");
        chapterId = getIntent().getExtras().getString("chapterId");
        type = getIntent().getExtras().getString("type");
        // Only the exact string "1" means live; every other value, "2" for example, selects the
        // playback list and export.
        if (type.equals("1")) {
            url = AppConst.BASE_URL + "curriculumChapter/getChapterLiveTakeList";
            downUrl = AppConst.BASE_URL + "export/chapterLiveTakeList";
        } else {
            url = AppConst.BASE_URL + "curriculumChapter/getChapterPlaybackTakeList";
            downUrl = AppConst.BASE_URL + "export/chapterPlaybackTakeList";
        }
        rvStudent.setLayoutManager(new LinearLayoutManager(this));
        liveAndPlaybackAdapter = new LiveAndPlaybackAdapter(R.layout.item_live_and_playback_people);
        rvStudent.setAdapter(liveAndPlaybackAdapter);

        srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getStudentList();
        });
        liveAndPlaybackAdapter.setOnLoadMoreListener(() -> {
            //加载更多
            pageNum++;
            getStudentList();
        }, rvStudent);
        // Runs the refresh listener as if the user had pulled, which loads page 1 and closes the
        // header in onFinish.
        srlRefresh.autoRefresh();
    }

    /**
     * Page size is fixed at 20 and chapterId is sent with every page. The reply handling matches
     * getList in the homework submission list: page 1 replaces the data, later pages append, and
     * errors step pageNum back.
     */
    private void getStudentList() {
        // The reply is placed by the page it answers, even when a refresh started meanwhile.
        final int page = pageNum;
        OkGo.<String>get(url).headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params("pageSize", "20").params("pageNum", pageNum).params("chapterId", chapterId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LiveAndPlayBackBean liveAndPlayBackBean = new Gson().fromJson(response.body(),
                                LiveAndPlayBackBean.class);
                        if (liveAndPlayBackBean.getStatus() == 1) {
                            if (page == 1) {
                                liveAndPlaybackAdapter.setNewData(liveAndPlayBackBean.getData().getList());
                            } else {
                                liveAndPlaybackAdapter.addData(liveAndPlayBackBean.getData().getList());
                            }
                            if (liveAndPlayBackBean.getData().isHasNextPage()) {
                                liveAndPlaybackAdapter.loadMoreComplete();
                            } else {
                                liveAndPlaybackAdapter.loadMoreEnd();
                            }
                        } else {
                            onError(response);
                            PrefUtils.handleError(liveAndPlayBackBean.getStatus(), LiveAndPlayBackPeopleActivity.this, liveAndPlayBackBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The failed page is asked again from the retry footer.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        liveAndPlaybackAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // Load-more requests for later pages leave the refresh header as it is.
                        if (page == 1) {
                            srlRefresh.finishRefresh();
                        }
                    }
                });
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_common_toolbar_white_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.tv_common_toolbar_white_right:
                // With no rows loaded, export stops after a toast and no request is sent.
                if (liveAndPlaybackAdapter.getData().size() == 0) {
                    ToastUtils.showShort("当前暂无数据");
                    return;
                }
                // The waiting dialog is hidden in getDownloadUrl's onFinish, whatever the outcome.
                showWaitingDialog("下载中...");
                getDownloadUrl();
                break;
            default:
                break;
        }
    }

    private void getDownloadUrl() {
        // The export endpoint takes only the chapter id and, when status is 1, returns the
        // download URL as its data.
        OkGo.<String>get(downUrl)
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params("chapterId", chapterId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseResponseData baseResponseData = new Gson().fromJson(response.body(), BaseResponseData.class);
                        if (baseResponseData.getStatus() == 1) {
                            clickDownload(String.valueOf(baseResponseData.getData()));
                        } else {
                            // On a failed status no download starts; the waiting dialog still
                            // closes in onFinish.
                            PrefUtils.handleError(baseResponseData.getStatus(), LiveAndPlayBackPeopleActivity.this,
                                    baseResponseData.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideWaitingDialog();
                    }
                });
    }
    //下載文件
    private ProgressDialogUtils progressDialogUtils;

    private void clickDownload(String url) {
        // The progress dialog is built once and reused by later exports. Its iv_back click cancels
        // every request tagged with this activity, which is the running download.
        if (progressDialogUtils == null) {
            progressDialogUtils = new ProgressDialogUtils(this, R.layout.download_dialog,
                    new int[]{R.id.iv_back});
            progressDialogUtils.setOnCenterItemClickListener((utils, view) -> {
                OkGo.getInstance().cancelTag(LiveAndPlayBackPeopleActivity.this);
            });
        }
        progressDialogUtils.show();
        downOneFile(url);
    }

    private void downOneFile(String url) {
        // The file is named after the last path segment: "a/b/list.xls" saves as "list.xls".
        // String.split drops trailing empty strings, so "a/b/" yields "b".
        String[] arr = url.split("/");
        String fileName = arr[arr.length - 1];
        // The tag is what lets cancelTag(this) stop this download.
        OkGo.<File>get(url).tag(this)
                .execute(new FileCallback(AppConst.fileDir, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // The saved file's name is passed to PrefUtils.getSendApp along with this
                        // activity.
                        PrefUtils.getSendApp(LiveAndPlayBackPeopleActivity.this, fileName);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // The super call keeps FileCallback's own error handling before the toast
                        // is shown.
                        super.onError(response);
                        ToastUtils.showShort("下载失败");
                        // Cancels any other requests still tagged with this activity once the
                        // download has failed.
                        OkGo.getInstance().cancelTag(LiveAndPlayBackPeopleActivity.this);
                    }

                    // progress.fraction runs from 0 to 1 and is rounded to a percent for the
                    // dialog: 0.456 becomes 46.
                    @Override
                    public void downloadProgress(Progress progress) {
                        //更新下载进度
                        progressDialogUtils.setProgress(Math.round(progress.fraction * 100));
                        super.downloadProgress(progress);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress dialog after success, failure or cancellation alike.
                        if (progressDialogUtils != null) {
                            progressDialogUtils.dismiss();
                        }
                    }
                });
    }

}
