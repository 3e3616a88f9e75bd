package com.bravivo.zhanglu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.zhanglu.R;

import java.util.List;

/**
 * One text per row (the names of the departments a notice is visible to).
 */
public class RecyclerStringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RecyclerStringAdapter(List<String> data) {
        super(R.layout.item_recycler_string, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_recycler_string, item);
    }
}
