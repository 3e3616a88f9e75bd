/*
 * Shows a two-column grid of event-type titles for one event category and opens the event
 * management screen for the tapped title. initView hides the default text, then initDataRv fills
 * mEventTypeList from cached base data stored under "keyEventType", choosing which lists to read
 * by the category string in the host activity's "SEARCH_EVENT_TYPE" intent extra. initRecyler must
 * run after that, because it copies the map once into matching title and type-code lists. A tap
 * looks up the code by grid position and passes a category-specific number, that code and the
 * title to EventManageActivity.openThis.
 */
package com.bravivo.zhanglu.ui.event;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.event.EventTypeCommon;
import com.bravivo.zhanglu.model.event.EventTypeDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SearchEventTypeFragment extends BaseFragment {

    @BindView(R.id.rv_history)
    RecyclerView rvEvent;
    @BindView(R.id.tv_default)
    TextView tvDefault;

    /**
     * Maps display title (dataDefineValue) to type code (dataDefineKey); because titles are the
     * keys, two entries with the same title collapse into one cell carrying the code that was put
     * last.
     */
    private HashMap<String, Integer> mEventTypeList = new HashMap<>();
    /**
     * Category string read from the intent; data loading and click handling both branch on it, and
     * only "Accident", "Construction" and "OtherEvent" have any effect.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_of_bus_danger_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tvDefault.setVisibility(View.GONE);
        // The map must be filled before initRecyler copies it, since the adapter never sees later
        // changes to mEventTypeList.
        initDataRv();
        initRecyler();
    }

    private void initRecyler() {
        // Titles and codes are added in the same loop, so index i in both lists belongs to one map
        // entry even though HashMap order is unspecified; that index is also the adapter position.
        List<String> titles = new ArrayList<>(mEventTypeList.size());
        final List<Integer> types = new ArrayList<>(mEventTypeList.size());

        Set<String> keyset = mEventTypeList.keySet();
        for (String title : keyset) {
            titles.add(title);
            types.add(mEventTypeList.get(title));
        }
        rvEvent.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvEvent.setAdapter(new ItemAdapter(titles));
        rvEvent.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                String result = adapter.getItem(position).toString();
                // The tapped cell's position indexes the parallel code list, so tapping the third
                // cell reads types.get(2).
                int type = types.get(position);
                // The category picks the first argument to openThis; a category outside the three
                // cases opens nothing.
                switch (SearchEventTypeFragment.this.type){
                    case "Accident":
                        EventManageActivity.openThis(getActivity(), 6, type, result, "");
                        break;
                    case "Construction":
                        EventManageActivity.openThis(getActivity(), 3, type, result, "");
                        break;
                    case "OtherEvent":
                        EventManageActivity.openThis(getActivity(), 10, type, result, "");
                        break;
                }
            }
        });
    }

    private void initDataRv() {
        // Clearing first keeps entries from an earlier load out of the grid.
        mEventTypeList.clear();
        type = getActivity().getIntent().getStringExtra("SEARCH_EVENT_TYPE");
        String typeCommon = BaseDataHelper.getBaseDataByKey("keyEventType");
        // With no cached data the map stays empty, so the grid has no items.
        if (!TextUtils.isEmpty(typeCommon)) {
            EventTypeCommon eventTypeCommon = JSON.parseObject(typeCommon, EventTypeCommon.class);
            switch (type) {
                case "Accident":
                    accidentData(eventTypeCommon);
                    break;
                case "Construction":
                    constructionData(eventTypeCommon);
                    break;
                case "OtherEvent":
                    otherData(eventTypeCommon);
                    break;
            }
        }
    }

    /**
     * 其他事件类型
     * @param eventTypeCommon
     */
    private void otherData(EventTypeCommon eventTypeCommon){
        // The three lists are merged into one map in this order, so for a title found in more than
        // one list the natural disaster list's code wins.
        for (EventTypeDetailInfo eventTypeDetailInfo : eventTypeCommon.getBadWeatherEventTypeList()) {
            mEventTypeList.put(eventTypeDetailInfo.getDataDefineValue(), eventTypeDetailInfo.getDataDefineKey());
        }
        for (EventTypeDetailInfo eventTypeDetailInfo : eventTypeCommon.getImportantActivityEventTypeList()) {
            mEventTypeList.put(eventTypeDetailInfo.getDataDefineValue(), eventTypeDetailInfo.getDataDefineKey());
        }
        for (EventTypeDetailInfo eventTypeDetailInfo : eventTypeCommon.getNaturalDisasterEventTypeList()) {
            mEventTypeList.put(eventTypeDetailInfo.getDataDefineValue(), eventTypeDetailInfo.getDataDefineKey());
        }
    }

    /**
     * 施工事件类型
     * @param eventTypeCommon
     */
    private void constructionData(EventTypeCommon eventTypeCommon){
        for (EventTypeDetailInfo eventTypeDetailInfo : eventTypeCommon.getMainConstructEventTypeList()) {
            mEventTypeList.put(eventTypeDetailInfo.getDataDefineValue(), eventTypeDetailInfo.getDataDefineKey());
        }
    }

    /**
     * 事故事件类型
     * @param eventTypeCommon
     */
    private void accidentData(EventTypeCommon eventTypeCommon){
        for (EventTypeDetailInfo eventTypeDetailInfo : eventTypeCommon.getTrafficEventTypeList()) {
            mEventTypeList.put(eventTypeDetailInfo.getDataDefineValue(), eventTypeDetailInfo.getDataDefineKey());
        }
        // Dangerous-event entries are put after traffic ones, so a shared title keeps the
        // dangerous-event code.
        for (EventTypeDetailInfo eventTypeDetailInfo : eventTypeCommon.getDangerousEventTypeList()) {
            mEventTypeList.put(eventTypeDetailInfo.getDataDefineValue(), eventTypeDetailInfo.getDataDefineKey());
        }
    }

    private static class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public ItemAdapter(@Nullable List<String> data) {
            // Each item uses item_toll_type, and convert writes the title into its
            // tv_toll_event_type view.
            super(R.layout.item_toll_type, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_toll_event_type, item);
        }
    }
}
