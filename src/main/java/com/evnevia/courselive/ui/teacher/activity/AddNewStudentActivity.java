/*
 * Lets a teacher search for students, gather the chosen ones in a list and submit that list to the
 * server. The first search builds a dialog that is then reused, seeded with the "idList" integers
 * from the intent extras. Confirming the dialog appends its selection to the adapter and at once
 * posts every listed user id. If the response body contains the success text, the full list is
 * broadcast as an AddStudentEvent on EventBus and the screen closes. Tapping a row's child view
 * removes that row locally and sends nothing to the server.
 */
package com.evnevia.courselive.ui.teacher.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.eventbus.model.AddStudentEvent;
import com.evnevia.courselive.ui.base.BaseActivity;
import com.evnevia.courselive.ui.common.activity.BasePresenter;
import com.evnevia.courselive.ui.teacher.adapter.AddStudentAdapter;
import com.evnevia.courselive.ui.teacher.bean.AddStudentResponse;
import com.evnevia.courselive.ui.teacher.bean.AddStudentToListBean;
import com.evnevia.courselive.util.PrefUtils;
import com.evnevia.courselive.util.SearchStudentDialogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddNewStudentActivity extends BaseActivity {
    @BindView(R.id.tv_common_toolbar_white_center)
    TextView tvCommonToolbarWhiteCenter;
    @BindView(R.id.tv_common_toolbar_white_right)
    TextView tvCommonToolbarWhiteRight;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_student)
    RecyclerView rvStudent;
    private SearchStudentDialogUtils searchStudentDialogUtils;
    private AddStudentAdapter addStudentAdapter;
    /**
     * Built in initView from the stored login token; later requests reuse it, so a token change
     * after that point is not picked up.
     */
    private HttpHeaders httpHeaders;

    @Override
    public void initView() {
        tvCommonToolbarWhiteRight.setVisibility(View.GONE);
        tvCommonToolbarWhiteCenter.setText("添加新学生");
        httpHeaders = new HttpHeaders("token", PrefUtils.getLoginedToken());
        rvStudent.setLayoutManager(new LinearLayoutManager(this));
        addStudentAdapter = new AddStudentAdapter(R.layout.item_add_student_list);
        rvStudent.setAdapter(addStudentAdapter);
        // Any child click inside a row removes the row at that position from the adapter's data.
        addStudentAdapter.setOnItemChildClickListener((adapter, view, position) -> addStudentAdapter.remove(position));
    }

    @OnClick({R.id.rl_common_toolbar_white_left, R.id.tv_search,R.id.tv_common_toolbar_white_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_toolbar_white_left:
                finish();
                break;
            case R.id.tv_search:
                String keyword = etSearch.getText().toString();
                // An empty keyword stops here with a toast, so the dialog is neither created nor
                // shown.
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showShort("请输入搜索内容");
                    return;
                }
                if (searchStudentDialogUtils == null) {
                    // getExtras() is dereferenced directly, so the launcher must pass extras; the
                    // "idList" value goes to the dialog as returned, even if it is null.
                    searchStudentDialogUtils = new SearchStudentDialogUtils(this, R.layout.dialog_search_student, new int[]{R.id.tv_ture, R.id.tv_canle}, getIntent().getExtras().getIntegerArrayList("idList"));
                    // The listener is attached only when the dialog is created, so repeated
                    // searches do not stack listeners; ids other than confirm are ignored.
                    searchStudentDialogUtils.setOnCenterItemClickListener((utils, v) -> {
                        switch (v.getId()) {
                            case R.id.tv_ture:
                                addStudentAdapter.addData(searchStudentDialogUtils.getSelectData());
                                addStudentToList();
                                break;
                        }
                    });
                }
                searchStudentDialogUtils.show();
                // The keyword is set on every search, so the reused dialog always works with the
                // current text.
                searchStudentDialogUtils.setKeyword(keyword);
                break;
        }
    }

    private void addStudentToList() {
        List<Integer> list = new ArrayList<>();
        // Collects ids from the whole adapter list, not just the new selection: two earlier rows
        // plus one new pick send three ids.
        for (AddStudentResponse.DataBean.ListBean listBean : addStudentAdapter.getData()) {
            list.add(listBean.getUserId());
        }

        AddStudentToListBean addStudentToListBean = new AddStudentToListBean(list);
        OkGo.<String>post(AppConst.BASE_URL + "curriculum/addStudentPool")
                .headers(httpHeaders)
                .upJson(new Gson().toJson(addStudentToListBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success is judged by a substring match on the raw body; any other reply
                        // leaves the screen open and shows no message.
                        if (response.body().contains("成功")) {
                            EventBus.getDefault().post(new AddStudentEvent(addStudentAdapter.getData()));
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure alike, so a waiting dialog cannot stay on
                        // screen after the request ends.
                        hideWaitingDialog();
                    }
                });
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter; this activity makes its network calls directly.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_new_student;
    }
}
