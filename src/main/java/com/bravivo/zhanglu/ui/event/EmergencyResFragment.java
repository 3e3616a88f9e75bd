/*
 * Shows an event's emergency resources as a vertical list. setEventResource can be called before
 * or after the views are bound: it always stores the list, but draws it only once the RecyclerView
 * exists. initView then draws any list stored earlier. Each row shows a title chosen by resource
 * type, plus the resource's name, address and phone.
 */
package com.bravivo.zhanglu.ui.event;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.model.event.EventResource;
import com.bravivo.zhanglu.widget.JudgeNestedScrollView;

import java.util.List;

/**
 * 应急资源
 */
public class EmergencyResFragment extends BaseFragment {

    @BindView(R.id.rv_progress) RecyclerView rvProgress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_in_progress;
    }

    /**
     * The list last given; the detail may arrive before the pager has created this page's views,
     * and the page then shows it once they are made.
     */
    private List<EventResource> mItems;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (mItems != null) {
            // Redraws the list stored before the views existed; the scroll view argument is passed
            // as null.
            setEventResource(mItems, null);
        }
    }

    /**
     * Each call builds a new adapter over the list and replaces any earlier one.
     */
    public void setEventResource(List<EventResource> data, JudgeNestedScrollView root) {
        mItems = data;
        if (rvProgress == null) {
            return;
        }
        ResAdapter eventDealAdapter = new ResAdapter(data);
        // Each call also sets a new vertical LinearLayoutManager along with the new adapter.
        rvProgress.setLayoutManager(new LinearLayoutManager(mContext));
        rvProgress.setAdapter(eventDealAdapter);
    }

    class ResAdapter extends BaseQuickAdapter<EventResource, BaseViewHolder>{

        public ResAdapter(List<EventResource> data) {
            super(R.layout.item_emergency_resource, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EventResource item) {
            // Types 1 to 4 each set a fixed title: traffic police, fire, medical and expert
            // resources; any other type leaves the title text unchanged.
            switch (item.getResourceType()){
                case 1:
                    helper.setText(R.id.tv_title, "交警资源");
                    break;
                case 2:
                    helper.setText(R.id.tv_title, "消防资源");
                    break;
                case 3:
                    helper.setText(R.id.tv_title, "医疗资源");
                    break;
                case 4:
                    helper.setText(R.id.tv_title, "专家资源");
                    break;
            }
            helper.setText(R.id.tv_name_desc, item.getResourceName());
            helper.setText(R.id.tv_address_desc, item.getAddress());
            helper.setText(R.id.tv_phone_desc, item.getTelephone());
            // The distance text is set to empty for every row.
            helper.setText(R.id.tv_distance_desc, "");
        }
    }
}
