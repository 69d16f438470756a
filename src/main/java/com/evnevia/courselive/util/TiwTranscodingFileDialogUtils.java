/*
 * Shows a centered, single-select list of transcoded files that starts with the list passed in and
 * fetches further pages of 10 on load-more. The adapter's currPosition holds the selected row, or
 * -1 for none, and callers can read it through the public adapter field. Clicks on listened ids
 * only report the view and do not dismiss the dialog.
 */
package com.evnevia.courselive.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.evnevia.courselive.R;
import com.evnevia.courselive.app.AppConst;
import com.evnevia.courselive.ui.common.adapter.TranscodingFileAdapter;
import com.evnevia.courselive.ui.common.bean.TiwTranscodingFileListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.List;

public class TiwTranscodingFileDialogUtils extends Dialog implements View.OnClickListener {

    private OnCenterItemClickListener listener;
    private int[] listenedItem;
    private Context context;
    private int layoutResID;
    private List<TiwTranscodingFileListBean.DataBean.ListBean> list;

    /**
     * Public so callers can read currPosition, the selected row, after a listened click.
     */
    public TranscodingFileAdapter transcodingFileAdapter;

    /**
     * Page 1 is taken to be the list passed to the constructor, so the first load-more asks for
     * page 2.
     */
    private int pageNum = 1;


    public TiwTranscodingFileDialogUtils(Context context, int layoutResID, int[] listenedItems, List<TiwTranscodingFileListBean.DataBean.ListBean> list) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.layoutResID = layoutResID;
        listenedItem = listenedItems;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();

        setCanceledOnTouchOutside(true);
        window.setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        RecyclerView rvFileList = findViewById(R.id.rv_file_list);
        rvFileList.setLayoutManager(new LinearLayoutManager(context));
        transcodingFileAdapter = new TranscodingFileAdapter(R.layout.item_transcoding_filelist, list);
        rvFileList.setAdapter(transcodingFileAdapter);
        transcodingFileAdapter.setOnLoadMoreListener(() -> {
            pageNum++;
            getFileList();
        }, rvFileList);
        transcodingFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Three cases: with nothing selected, this row is picked; tapping the selected row
            // clears it to -1; tapping another row moves the selection and refreshes both rows.
            // E.g. with row 2 selected, tapping row 5 sets currPosition to 5 and redraws rows 5
            // and 2.
            if (transcodingFileAdapter.currPosition == -1) {
                transcodingFileAdapter.currPosition = position;
                transcodingFileAdapter.notifyItemChanged(position);
            } else if (transcodingFileAdapter.currPosition == position){
                transcodingFileAdapter.currPosition = -1;
                transcodingFileAdapter.notifyItemChanged(position);
            } else {
                int lastPosition = transcodingFileAdapter.currPosition;
                transcodingFileAdapter.currPosition = position;
                transcodingFileAdapter.notifyItemChanged(position);
                transcodingFileAdapter.notifyItemChanged(lastPosition);
            }
        });


        //注册监听事件
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(TiwTranscodingFileDialogUtils dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Does not dismiss; the listener must be set, and closing the dialog is up to it.
        listener.OnCenterItemClick(this, v);
    }

    private void getFileList() {
        // Sends the saved token as a header and asks for the current pageNum with pageSize 10.
        OkGo.<String>get(AppConst.BASE_URL + "live/getTiwTranscodingFileList")
                .headers(new HttpHeaders("token", PrefUtils.getLoginedToken()))
                .params("pageNum",pageNum)
                .params("pageSize",10)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        TiwTranscodingFileListBean fileListBean = new Gson().fromJson(response.body(), TiwTranscodingFileListBean.class);
                        if (fileListBean.getStatus() == 1) {
                            // Only an empty page ends loading; a page shorter than 10 is appended
                            // and still lets one more request fire.
                            if (fileListBean.getData().getList().size() == 0) {
                                transcodingFileAdapter.loadMoreEnd();
                            } else {
                                transcodingFileAdapter.addData(fileListBean.getData().getList());
                                transcodingFileAdapter.loadMoreComplete();
                            }
                        } else {
                            // A status other than 1 shows the server message and then takes the
                            // same path as a network failure.
                            ToastUtils.showShort(fileListBean.getMessage());
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Every request here is a load-more; the failed page is asked again from
                        // the retry footer.
                        pageNum--;
                        // pageNum has just been lowered, e.g. from 3 to 2 after page 3 failed, so
                        // the retry asks for 3 again.
                        transcodingFileAdapter.loadMoreFail();
                    }
                });
    }
}
