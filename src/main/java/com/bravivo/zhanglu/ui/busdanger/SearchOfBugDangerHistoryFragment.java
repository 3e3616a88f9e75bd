/*
 * Shows the current user's saved search keywords, last stored first, and a tap on one sends it
 * back to the hosting SearchOfRoadActivity. searchHistory reads a JSON string array from SPUtil
 * under SP_RESULT_KEY plus the user's UID on an io thread, reverses it, and fills the adapter on
 * the UI thread. initView must have created itemAdapter before that UI step runs. A footer added
 * with the first non-empty load clears both the stored value and the shown list.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.widget.CustomItemDecoration;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchOfBugDangerHistoryFragment extends BaseFragment {

    /**
     * The user's UID is appended to this prefix, so each user has a separate history.
     */
    public static final String SP_RESULT_KEY = "sp_result_key:";

    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.tv_default)
    TextView tvDefault;

    private ItemAdapter itemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_of_bus_danger_history;
    }

    @Override
    protected void initData() {
        super.initData();
        searchHistory();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        itemAdapter = new ItemAdapter(new ArrayList<String>());
        rvHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        rvHistory.addItemDecoration(new CustomItemDecoration(padHeight));
        rvHistory.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The host must be a SearchOfRoadActivity; any other host makes this cast throw
                // ClassCastException.
                String item = adapter.getItem(position).toString();
                SearchOfRoadActivity activity = (SearchOfRoadActivity) getActivity();
                activity.inputSearchText(item);
            }
        });
    }

    public void searchHistory() {
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> data = new ArrayList<>();
                // A missing key yields "", which leaves data as the empty list.
                String result = SPUtil.getString(SP_RESULT_KEY + BaseDataHelper.getUserInfo().getUserUID(), "");
                if (!TextUtils.isEmpty(result)) {
                    data = JSON.parseArray(result, String.class);
                    // Reversed so the last stored entry appears at the top.
                    Collections.reverse(data);
                }
                return data;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(final List<String> data) throws Exception {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result leaves the list and tvDefault unchanged.
                        if (data.size() != 0) {
                            List<String> old = itemAdapter.getData();
                            // The footer is added only while the list is empty, so repeated loads
                            // don't stack footers, and a load after clearHistory adds a fresh one.
                            if (old == null || old.size() == 0) {
                                itemAdapter.addFooterView(createFootView());
                            }
                            itemAdapter.setNewData(data);
                            tvDefault.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    private View createFootView() {
        // Inflated without a parent; the adapter attaches it as a footer.
        final View footView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_of_bug_danger_clear_history, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the footer first leaves the emptied list without a clear row.
                itemAdapter.removeFooterView(footView);
                clearHistory();
            }
        });
        return footView;
    }

    private void clearHistory() {
        // Stores "" rather than removing the key, and searchHistory reads "" as no history.
        SPUtil.putString(SP_RESULT_KEY + BaseDataHelper.getUserInfo().getUserUID(), "");
        // Clears the adapter's own list in place, then notifies so the rows disappear.
        itemAdapter.getData().clear();
        itemAdapter.notifyDataSetChanged();
        tvDefault.setVisibility(View.VISIBLE);
    }


    private static class ItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ItemAdapter(@Nullable List<String> data) {
            super(R.layout.item_search_of_bus_danger_history, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_title, item);
        }
    }
}
