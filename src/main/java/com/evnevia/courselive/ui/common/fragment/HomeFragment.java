/*
 * Shows the home page's course list, fetched as JSON from the curriculum list endpoint 20 items
 * per page, and lets the user open a course's detail page. Pulling down (or an auto-refresh)
 * resets pageNum to 1 and replaces the list, and reaching the list's end increments pageNum and
 * appends the next page. Each reply for page 1 also reloads the optional live-room entry held in
 * extra, which is shown as a banner for user type 1. Tapping that banner posts the course id to
 * joinRoom and, on status 1, opens the live activity with the returned room data. A
 * RefreshHomeFragmentEvent on EventBus triggers the same page-1 reload as pulling down.
 */
package com.evnevia.courselive.ui.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.eventbus.model.RefreshHomeFragmentEvent;
import com.evnevia.courselive.ui.base.BaseFragment;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.common.activity.CurriculumDetailActivity;
import com.evnevia.courselive.ui.common.activity.CurriculumLiveActivity;
import com.evnevia.courselive.ui.common.adapter.ClassListAdapter;
import com.evnevia.courselive.ui.common.bean.ClassListBean;
import com.evnevia.courselive.ui.common.bean.CurriculumIdBean;
import com.evnevia.courselive.ui.common.bean.StudentJoinCurriculumBean;
import com.evnevia.courselive.ui.teacher.activity.EditClassRoomActivity;
import com.evnevia.courselive.util.ActivityUtils;
import com.evnevia.courselive.util.PrefUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_creat_class)
    TextView tvCreatClass;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rl_teacher_bg)
    RelativeLayout rlTeacherBg;
    @BindView(R.id.rl_student_live)
    RelativeLayout rlStudentLive;
    @BindView(R.id.tv_name)
    TextView tvLiveName;
    @BindView(R.id.iv_live)
    ImageView ivLive;

    /**
     * Created in initView before the load-more and item-click listeners are attached to it;
     * getData replaces or appends its data depending on the page a reply answers.
     */
    private ClassListAdapter classListAdapter;
    /**
     * One-based page counter shared by refresh, load-more and the failure paths; refresh sets it
     * to 1, load-more adds 1, and a failed request above page 1 takes 1 back off.
     */
    private int pageNum = 1;
    /**
     * Live-room entry taken from page-1 replies only; stays null until such a reply has been
     * parsed, which is why the rlStudentLive listener checks it first.
     */
    private ClassListBean.DataBean.ExtraBean extra;
    /**
     * Read once in initView and reused by every getData call, while toLiveCurriculum reads the
     * token from PrefUtils on each tap.
     */
    private String loginedToken;
    private int loginedUserType;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void initView(View view) {
        loginedToken = PrefUtils.getLoginedToken();
        loginedUserType = PrefUtils.getLoginedUserType();
        // User type 1 hides the teacher header; the same value later decides whether the live
        // banner may appear.
        if(loginedUserType == 1){
            rlTeacherBg.setVisibility(View.GONE);
        }else{
            rlTeacherBg.setVisibility(View.VISIBLE);
        }

        tvCreatClass.setOnClickListener(v -> {
            ActivityUtils.openPage(getActivity(),EditClassRoomActivity.class);
        });

        //学生直播间
        rlStudentLive.setOnClickListener(v -> {
            // Without a loaded entry and a non-empty course id the tap does nothing.
            if(extra!=null&&!TextUtils.isEmpty(extra.getCurriculumId())){
                toLiveCurriculum(extra.getCurriculumId());
            }
        });

        //学生直播间
        ivLive.setOnClickListener(v -> {
            toLiveCurriculum(extra.getCurriculumId());
        });

        rvClass.setLayoutManager(new LinearLayoutManager(getActivity()));
        classListAdapter = new ClassListAdapter(R.layout.item_home_list);
        rvClass.setAdapter(classListAdapter);

        //刷新控件
        srlRefresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlRefresh.setOnRefreshListener(refreshlayout -> {
            // Page 1 makes the reply go through setNewData, so the previous list is dropped rather
            // than appended to.
            pageNum = 1;
            getData();
        });

        //加载更多
        classListAdapter.setOnLoadMoreListener(() -> {
            // Example: with page 1 shown, scrolling to the end sets pageNum to 2 and that reply is
            // appended with addData.
            pageNum++;
            getData();
        },rvClass);

        //itemClick
        classListAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            Bundle bundle = new Bundle();
            // The position indexes the adapter's current data, so it matches whatever list the
            // last reply left.
            bundle.putString("curriculumId",classListAdapter.getData().get(position).getCurriculumId());
            ActivityUtils.openPage(getActivity(),bundle,CurriculumDetailActivity.class);
        });

        // Runs the refresh listener above, so the first load takes the same page-1 path as a
        // manual pull.
        srlRefresh.autoRefresh();
    }

    /**
     * 跳转到直播间
     * @param curriculumId
     */
    private void toLiveCurriculum(String curriculumId) {
        // The request body is this bean serialized by Gson into JSON.
        CurriculumIdBean curriculumIdBean = new CurriculumIdBean(curriculumId);
        OkGo.<String>post(AppConst.BASE_URL + "live/joinRoom")
                .headers("token", PrefUtils.getLoginedToken())
                .upJson(new Gson().toJson(curriculumIdBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        StudentJoinCurriculumBean joinBean = new Gson().fromJson(response.body(), StudentJoinCurriculumBean.class);
                        // Status 1 means the room was joined; any other status is passed to
                        // PrefUtils.handleError with the server message.
                        if (joinBean.getStatus() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("roomData",joinBean.getData());
                            // The id travels as a String but is passed on as an int, so it must be
                            // a decimal integer, otherwise Integer.valueOf throws
                            // NumberFormatException.
                            bundle.putInt("curriculumId",Integer.valueOf(curriculumId));
                            ActivityUtils.openPage(getActivity(),bundle,CurriculumLiveActivity.class);
                        } else {
                            PrefUtils.handleError(joinBean.getStatus(), getActivity(), joinBean.getMessage());
                        }
                    }
                });
    }

    private void getData() {
        // The reply is placed by the page it answers, even when a refresh started meanwhile.
        final int page = pageNum;
        // Query parameters are a fixed pageSize of 20 and the current pageNum; the token goes in a
        // header.
        OkGo.<String>get(AppConst.BASE_URL + "curriculum/getCurriculumList")
                .headers("token", loginedToken)
                .params("pageSize", "20")
                .params("pageNum", pageNum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.e(response.body());
                        ClassListBean bean = new Gson().fromJson(response.body(), ClassListBean.class);
                        if (bean.getStatus() == 1) {
                            // When the server reports a further page, loadMoreComplete lets the
                            // footer fire again; otherwise loadMoreEnd marks the list as finished.
                            if (bean.getData().isHasNextPage()) {
                                classListAdapter.loadMoreComplete();
                            } else {
                                classListAdapter.loadMoreEnd();
                                classListAdapter.setEnableLoadMore(true);
                            }

                            // Only page-1 replies reset the list and reload the live banner; later
                            // pages just extend the list.
                            if (page == 1) {
                                extra = bean.getData().getExtra();
                                // Visible only when an entry came back and the user is type 1; in
                                // every other case both views are hidden, so a banner from an
                                // earlier refresh disappears.
                                if(extra!=null&&loginedUserType==1){
                                    rlStudentLive.setVisibility(View.VISIBLE);
                                    ivLive.setVisibility(View.VISIBLE);
                                    tvLiveName.setText(extra.getTitle());
                                }else{
                                    rlStudentLive.setVisibility(View.GONE);
                                    ivLive.setVisibility(View.GONE);
                                }
                                classListAdapter.setNewData(bean.getData().getList());
                            } else {
                                classListAdapter.addData(bean.getData().getList());
                            }
                        } else {
                            // Marks the load-more footer as failed so the same page can be retried.
                            if (pageNum > 1) {
                                // Example: a failed request for page 3 puts pageNum back to 2, so
                                // the next load-more asks for page 3 again; page 1 is never
                                // lowered.
                                pageNum--;
                            }
                            classListAdapter.loadMoreFail();
                            PrefUtils.handleError(bean.getStatus(),getActivity(),bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        classListAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // Only page-1 requests come from the refresh header, so only they close
                        // it; load-more progress is shown by the adapter footer instead.
                        if (page == 1) {
                            srlRefresh.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public boolean isRegisterEventBus() {
        // refreshCurriculumList receives RefreshHomeFragmentEvent only while this fragment is
        // registered with EventBus.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCurriculumList(RefreshHomeFragmentEvent event) {
        // Goes through the refresh listener, reloading page 1 and the live banner.
        srlRefresh.autoRefresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: this fragment makes its network calls directly through OkGo.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        // This layout must contain every id bound above, or binding fails when the view is
        // created.
        return R.layout.fragment_home;
    }

}
