package com.bravivo.zhanglu.ui.event;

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
     * Call this only after views are bound. Each call installs a fresh layout manager and adapter
     * over eventDeals, replacing the earlier list.
     */
    public void updateData(List<EventDeal> eventDeals, JudgeNestedScrollView root) {
        EventDealAdapter eventDealAdapter = new EventDealAdapter(eventDeals);
        rvProgress.setLayoutManager(new LinearLayoutManager(mContext));
        rvProgress.setAdapter(eventDealAdapter);
    }
}
