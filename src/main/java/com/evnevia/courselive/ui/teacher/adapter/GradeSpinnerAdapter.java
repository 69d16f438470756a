/*
 * Supplies grade entries from a bill response to an AdapterView such as a spinner, one text row
 * per entry showing its grade name. It follows the same recycle-and-tag pattern as the class and
 * subject spinner adapters: getView inflates item_spiner_select only when no recycled view is
 * given, and otherwise reuses the ViewHolder kept in the view's tag, so findViewById runs once per
 * created view.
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

public class GradeSpinnerAdapter extends BaseAdapter {
    private Context ctx;
    private LayoutInflater li;
    private List<BillExBean.DataBean.GradeListBeanX.GradeListBean> dataList;


    public GradeSpinnerAdapter(Context ctx, List<BillExBean.DataBean.GradeListBeanX.GradeListBean> dataList) {
        this.ctx = ctx;
        li = LayoutInflater.from(ctx);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BillExBean.DataBean.GradeListBeanX.GradeListBean getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow the current list order rather than any
        // field of the entry.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing can be recycled; the new ViewHolder stores itself as the tag
        // that the else branch casts back.
        if (view == null) {
            view = View.inflate(ctx, R.layout.item_spiner_select, null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BillExBean.DataBean.GradeListBeanX.GradeListBean item = getItem(i);
        holder.tvSelect.setText(item.getGradeName());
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
