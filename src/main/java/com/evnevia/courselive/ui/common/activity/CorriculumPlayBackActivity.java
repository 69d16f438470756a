/*
 * Shows a chapter's playback recordings split into two lists, class recordings and whiteboard
 * recordings, each with its own header. initView reads chapterId and curriculumId from the
 * launching intent and sets up both RecyclerViews and their click handlers. It then sends one GET
 * request, authenticated with the logged-in token, and sorts the returned items into the two lists
 * by playbackType. Tapping an item opens VideoPlayActivity with that item's playback URL, both ids
 * and a playbackType of "1" or "2". The look-playback button opens CourseChapterStatisticsActivity
 * with the same two ids.
 */
package com.evnevia.courselive.ui.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.adapter.CurriculumPlayBackAdapter;
import com.evnevia.courselive.ui.common.bean.CurriculumPlayBackBean;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程回放
 */
public class CorriculumPlayBackActivity extends BaseActivity {

    /**
     * The bound view fields are assigned by CorriculumPlayBackActivity_ViewBinding and set back to
     * null when it unbinds.
     */
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.rv_corriculum)
    RecyclerView rvCorriculum;
    @BindView(R.id.rv_white_board)
    RecyclerView rvWhiteBoard;
    @BindView(R.id.tv_class_playback)
    TextView tvClassPlayback;
    @BindView(R.id.tv_board_playback)
    TextView tvBoardPlayback;
    /**
     * Both ids are read once in initView; chapterId is the request parameter, and both ids are
     * forwarded to every page opened from here.
     */
    private String chapterId;
    private String curriculumId;
    /**
     * Both adapters use the same class and item layout, one per list, so the two lists render
     * alike and differ only in their data.
     */
    private CurriculumPlayBackAdapter curriculumAdapter, whiteBoardAdapter;
    /**
     * The lists are filled only inside the request callback and are then handed to their adapters
     * with setNewData.
     */
    private List<CurriculumPlayBackBean.DataBean> curriculumList;
    private List<CurriculumPlayBackBean.DataBean> whiteBoardList;

    /**
     * There is no presenter, since this activity makes its request and handles the response
     * itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_corriculum_playback;
    }

    @Override
    public void initView() {
        tvCommonToolbarWhiteCenter.setText("课程回放");

        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        chapterId = getIntent().getExtras().getString("chapterId");
        curriculumId = getIntent().getExtras().getString("curriculumId");

        rvCorriculum.setLayoutManager(new LinearLayoutManager(this));
        rvWhiteBoard.setLayoutManager(new LinearLayoutManager(this));

        curriculumAdapter = new CurriculumPlayBackAdapter(R.layout.item_play_back);
        whiteBoardAdapter = new CurriculumPlayBackAdapter(R.layout.item_play_back);

        rvCorriculum.setAdapter(curriculumAdapter);
        rvWhiteBoard.setAdapter(whiteBoardAdapter);

        curriculumList = new ArrayList<>();
        whiteBoardList = new ArrayList<>();

        // position indexes the adapter's current data, which is curriculumList once setNewData has
        // run; "1" tells the player this is a class recording.
        curriculumAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("videoId", curriculumAdapter.getData().get(position).getPlaybackUrl());
            bundle.putString("chapterId", chapterId);
            bundle.putString("curriculumId", curriculumId);
            bundle.putString("playbackType", "1");
            ActivityUtils.openPage(CorriculumPlayBackActivity.this, bundle, VideoPlayActivity.class);
        });

        // Same as the class list, but playbackType "2" marks a whiteboard recording.
        whiteBoardAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("videoId", whiteBoardAdapter.getData().get(position).getPlaybackUrl());
            bundle.putString("chapterId", chapterId);
            bundle.putString("curriculumId", curriculumId);
            bundle.putString("playbackType", "2");
            ActivityUtils.openPage(CorriculumPlayBackActivity.this, bundle, VideoPlayActivity.class);
        });

        //获取回放列表
        OkGo.<String>get(AppConst.BASE_URL + "curriculumChapter/getPlaybackVideoList")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params("chapterId", chapterId)
                .execute(new StringCallback() {
                    // A status of 1 means success; any other status, together with the server
                    // message, goes to PrefUtils.handleError.
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        CurriculumPlayBackBean bean = new Gson().fromJson(response.body(), CurriculumPlayBackBean.class);
                        if (bean.getStatus() == 1) {
                            List<CurriculumPlayBackBean.DataBean> data = bean.getData();
                            // A null or empty data list leaves both lists empty and both headers
                            // untouched.
                            if (data != null && data.size() > 0) {
                                for (CurriculumPlayBackBean.DataBean dataBean : data) {
                                    // Only type 1 goes to the class list, and every other value
                                    // falls to whiteboard; for example, types [1, 2, 1] give two
                                    // class items and one whiteboard item.
                                    if (dataBean.getPlaybackType() == 1) {
                                        curriculumList.add(dataBean);
                                    } else {
                                        whiteBoardList.add(dataBean);
                                    }
                                }

                                if (curriculumList.size() > 0) {
                                    // A header is made visible only when its list has at least one
                                    // entry; otherwise it keeps the visibility set by the layout.
                                    if (tvClassPlayback.getVisibility() == View.GONE) {
                                        tvClassPlayback.setVisibility(View.VISIBLE);
                                    }
                                    curriculumAdapter.setNewData(curriculumList);
                                }
                                if (whiteBoardList.size() > 0) {
                                    if (tvBoardPlayback.getVisibility() == View.GONE) {
                                        tvBoardPlayback.setVisibility(View.VISIBLE);
                                    }
                                    whiteBoardAdapter.setNewData(whiteBoardList);
                                }
                            }
                        } else {
                            PrefUtils.handleError(bean.getStatus(), CorriculumPlayBackActivity.this, bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Both ids reach this method through the binding class's debounced listeners.
     */
    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_look_playback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            // Opens the chapter statistics page, passing the same chapter and curriculum ids.
            case R.id.tv_look_playback:
                Bundle bundle = new Bundle();
                bundle.putString("chapterId", chapterId);
                bundle.putString("curriculumId", curriculumId);
                ActivityUtils.openPage(CorriculumPlayBackActivity.this, bundle, CourseChapterStatisticsActivity.class);
                break;
            default:
                break;
        }
    }
}
