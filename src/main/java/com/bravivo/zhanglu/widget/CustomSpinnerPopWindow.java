/*
 * A PopupWindow that works as a custom spinner. It inflates a layout holding a vertical
 * RecyclerView of strings. setListData replaces the shown items. A tapped row is passed to the
 * registered OnItemSelectListener with its text and position. The nested adapter binds each string
 * and hides the divider under the last row.
 */
package com.bravivo.zhanglu.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.zhanglu.R;

import java.util.List;

/**
 * 自定义的Spinner弹出的View
 */

public class CustomSpinnerPopWindow extends PopupWindow {
    private Context mContext;
    private OnItemSelectListener mItemSelectListener;
    private CustomSpinnerAdapter mAdapter;

    public CustomSpinnerPopWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_custom_spiner, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes input focus while it is shown.
        setFocusable(true);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CustomSpinnerAdapter();
        recyclerView.setAdapter(mAdapter);

        // Row taps are caught by the BaseQuickAdapter library's touch listener. With no listener
        // registered, taps are ignored. The cast is valid because the adapter holds only strings.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mItemSelectListener != null) {
                    mItemSelectListener.onItemSelect((String)adapter.getItem(position),position);
                }
            }
        });
    }

    /**
     * Replaces the whole list. It works at any time after construction, since the adapter is
     * created in initView.
     */
    public void setListData(List<String> dataList) {
        mAdapter.setNewData(dataList);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mItemSelectListener = listener;
    }


    /**
     * 下拉列表的适配器
     */
    public class CustomSpinnerAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public CustomSpinnerAdapter() {
            super(R.layout.widget_custom_spinner_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

            helper.setText(R.id.tv_item, item);

            // Rows are recycled, so the divider is set in both branches. With three items, only
            // the row at position 2 hides it.
            if (helper.getLayoutPosition() == getData().size()-1) {
                helper.getView(R.id.line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
            }

        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(String text,int position);
    }

}
