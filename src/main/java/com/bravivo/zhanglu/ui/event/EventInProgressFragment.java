package com.bravivo.zhanglu.ui.event;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventDealAdapter;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.model.event.EventDeal;
import com.bravivo.zhanglu.widget.JudgeNestedScrollView;

import java.util.List;

/**
 * 事件
 */
public class EventInProgressFragment extends BaseFragment {

    @BindView(R.id.rv_progress) RecyclerView rvProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_in_progress;
    }

    /**
     * The list last given; the detail may arrive before the pager has created this page's views,
     * and the page then shows it once they are made.
     */
    private List<EventDeal> mItems;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (mItems != null) {
            updateData(mItems, null);
        }
    }

    /**
     * Each call builds a new adapter over the list and replaces any earlier one.
     */
    public void updateData(List<EventDeal> eventDeals, JudgeNestedScrollView root) {
        mItems = eventDeals;
        if (rvProgress == null) {
            return;
        }
        EventDealAdapter eventDealAdapter = new EventDealAdapter(eventDeals);
        rvProgress.setLayoutManager(new LinearLayoutManager(mContext));
        rvProgress.setAdapter(eventDealAdapter);
    }
}
