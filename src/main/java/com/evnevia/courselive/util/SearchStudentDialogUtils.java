/*
 * Shows a full-width bottom sheet that searches students page by page and lets the user pick
 * several of them. setKeyword resets the list and page number and fetches page 1. Scrolling to the
 * end raises pageNum and fetches the next page of 20, and each response either replaces or extends
 * the adapter data. Selection lives in the adapter's sparseBooleanArray keyed by row position, and
 * getSelectData reads it back. setKeyword needs onCreate to have run first, because the adapter is
 * created there.
 */
package com.evnevia.courselive.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.teacher.adapter.SearchStudentAdapter;
import com.evnevia.courselive.ui.teacher.bean.AddStudentResponse;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class SearchStudentDialogUtils extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    private int[] listenedItem;
    private Context context;
    private int layoutResID;
    /**
     * Kept so that load-more requests repeat the search that setKeyword started.
     */
    private String keyword;
    private ArrayList<Integer> classroomUserIds;
    private SearchStudentAdapter searchStudentAdapter;

    /**
     * One-based page of the latest request; load-more raises it before fetching, and a failed
     * later page lowers it back.
     */
    private int pageNum = 1;

    /**
     * classroomUserIds are the users already in the classroom, whose rows cannot be selected.
     */
    public SearchStudentDialogUtils(Context context, int layoutResID, int[] listenedItems, ArrayList<Integer> classroomUserIds) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        listenedItem = listenedItems;
        this.classroomUserIds = classroomUserIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Zero decor padding plus MATCH_PARENT width makes the sheet span the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.BOTTOM);
        setContentView(layoutResID);
        RecyclerView rvSearchStudent = findViewById(R.id.rv_student);
        rvSearchStudent.setLayoutManager(new LinearLayoutManager(context));
        searchStudentAdapter = new SearchStudentAdapter(R.layout.item_student_list);
        rvSearchStudent.setAdapter(searchStudentAdapter);
        searchStudentAdapter.bindToRecyclerView(rvSearchStudent);
        searchStudentAdapter.setEmptyView(R.layout.item_empty_view);
        searchStudentAdapter.isUseEmpty(true);
        // Raises pageNum before the request, so the callbacks see the page that was asked for.
        searchStudentAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            getSearchData();
        }, rvSearchStudent);
        searchStudentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // classroomUserIds must not be null; a row for a student already in the room shows a
            // toast and keeps its current flag.
            for (int  userId : classroomUserIds) {
                if (searchStudentAdapter.getData().get(position).getUserId() == userId) {
                    ToastUtils.showShort("该学生已在教室中，不可重复选取");
                    return;
                }
            }
            // A position with no entry reads as false, so the first tap on a row selects it.
            boolean selectLast = searchStudentAdapter.sparseBooleanArray.get(position);
            searchStudentAdapter.sparseBooleanArray.put(position, !selectLast);
            searchStudentAdapter.notifyItemChanged(position);
        });


        //注册监听事件
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setKeyword(String key) {
        keyword = key;
        // Clearing the data and resetting pageNum before the request makes a new keyword start
        // from page 1 instead of appending to the old results.
        searchStudentAdapter.setNewData(new ArrayList<>());
        pageNum = 1;
        getSearchData();

    }

    public List<AddStudentResponse.DataBean.ListBean> getSelectData() {
        List<AddStudentResponse.DataBean.ListBean> listBeans = new ArrayList<>();
        // Before onCreate there is no adapter and the result is an empty list; otherwise the
        // selected rows come back in list order.
        if (searchStudentAdapter != null) {
            for (int i = 0; i < searchStudentAdapter.getData().size(); i++) {
                if (searchStudentAdapter.sparseBooleanArray.get(i)) {
                    listBeans.add(searchStudentAdapter.getData().get(i));
                }
            }
        }

        return listBeans;
    }

    private void getSearchData() {
        // The token header comes from the saved login, and pageSize is fixed at 20.
        OkGo.<String>get(AppConst.BASE_URL + "user/searchStudent")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params("keyword", keyword)
                .params("pageSize", "20")
                .params("pageNum", pageNum)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        AddStudentResponse addStudentResponse = new Gson().fromJson(response.body(), AddStudentResponse.class);
                        // Any status other than 1 leaves the list as it was and fails the load-more.
                        if (addStudentResponse.getStatus() == 1) {
                            // An empty or missing first page leaves the list that setKeyword
                            // already cleared and shows the empty view.
                            if (pageNum == 1 && (addStudentResponse.getData().getList() == null || addStudentResponse.getData().getList().size() == 0)) {
                                searchStudentAdapter.isUseEmpty(true);
                            } else {
                                if (pageNum == 1) {
                                    searchStudentAdapter.setNewData(addStudentResponse.getData().getList());
                                    // The flag call starts at index 0 for a first page, matching
                                    // the replaced data.
                                    searchStudentAdapter.addSparseBooleanArray(0,addStudentResponse.getData().getList().size());
                                } else {
                                    // Called before addData so that the start index is the first
                                    // new row; e.g. with 20 rows loaded and 20 more arriving, it
                                    // gets start 20 and count 20.
                                    searchStudentAdapter.addSparseBooleanArray(searchStudentAdapter.getData().size(),addStudentResponse.getData().getList().size());
                                    searchStudentAdapter.addData(addStudentResponse.getData().getList());
                                }
                                // hasNextPage decides between letting load-more fire again and
                                // showing the end footer.
                                if (addStudentResponse.getData().isHasNextPage()) {
                                    searchStudentAdapter.loadMoreComplete();
                                } else {
                                    searchStudentAdapter.loadMoreEnd();
                                }
                            }
                        } else {
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The failed page is asked again from the retry footer.
                        if (pageNum > 1) {
                            // Example: if page 3 fails, pageNum drops to 2 and the retry raises it
                            // to 3 again; a failed page 1 keeps pageNum at 1.
                            pageNum--;
                        }
                        searchStudentAdapter.loadMoreFail();
                    }
                });
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(SearchStudentDialogUtils dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then reports the clicked view; the listener must be set beforehand.
        dismiss();
        listener.OnCenterItemClick(this, v);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }
}
