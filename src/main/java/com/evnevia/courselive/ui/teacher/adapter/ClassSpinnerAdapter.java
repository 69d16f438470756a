/*
 * Feeds an AdapterView such as a spinner with the class entries of a bill response, one row per
 * entry showing its grade name in tv_select. getView inflates item_spiner_select only when no
 * recycled view is passed in, and otherwise reads back the ViewHolder stored in the view's tag.
 * The list given to the constructor is held by reference, so changes to it show after
 * notifyDataSetChanged.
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

public class ClassSpinnerAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater li;
    private List<BillExBean.DataBean.GradeListBeanX> dataList;

    public ClassSpinnerAdapter(Context ctx, List<BillExBean.DataBean.GradeListBeanX> dataList) {
        this.ctx = ctx;
        li = LayoutInflater.from(ctx);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BillExBean.DataBean.GradeListBeanX getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id only stays tied to an entry while the list
        // order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The ViewHolder constructor puts itself in the view's tag, which is what makes the cast
        // in the else branch valid for views this adapter created.
        if (view == null) {
            view = View.inflate(ctx, R.layout.item_spiner_select, null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BillExBean.DataBean.GradeListBeanX item = getItem(i);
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
