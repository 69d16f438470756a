/*
 * Shows a list of rule strings, one per row, each set unchanged as the text of tv_rule.
 */
package com.evnevia.courselive.ui.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevia.courselive.R;

import java.util.List;

public class RuleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RuleAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_rule,item);
    }
}
