/*
 * Supplies subject entries from a bill response to an AdapterView such as a spinner, each row
 * showing the subject name in tv_select from item_spiner_select. getView inflates only when no
 * recycled view is supplied, and otherwise reuses the ViewHolder kept in the view's tag, so the
 * text view lookup runs once per created view. The constructor keeps the given list by reference,
 * so changes to it show after notifyDataSetChanged.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnevia.courselive.R;
import com.evnevia.courselive.ui.teacher.bean.BillExBean;

import java.util.List;

public class SubjectSpinnerAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater li;
    private List<BillExBean.DataBean.GradeListBeanX.GradeListBean.SubjectsListBean> dataList;

    public SubjectSpinnerAdapter(Context ctx, List<BillExBean.DataBean.GradeListBeanX.GradeListBean.SubjectsListBean> dataList) {
        this.ctx = ctx;
        li = LayoutInflater.from(ctx);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BillExBean.DataBean.GradeListBeanX.GradeListBean.SubjectsListBean getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow the current list order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The ViewHolder constructor stores itself as the tag, which makes the cast in the else
        // branch valid for views created here.
        if (view == null) {
            view = View.inflate(ctx, R.layout.item_spiner_select, null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // getItem reads dataList directly, so a position past the end throws
        // IndexOutOfBoundsException; getCount keeps positions in range as long as the list never
        // shrinks without a notify.
        BillExBean.DataBean.GradeListBeanX.GradeListBean.SubjectsListBean item = getItem(i);
        holder.tvSelect.setText(item.getSubjectsName());
        return view;
    }

    class ViewHolder {
        TextView tvSelect;

        public ViewHolder(View view) {
            tvSelect = view.findViewById(R.id.tv_select);
            view.setTag(this);
        }
    }
}
