/*
 * Fragment base for a pull-to-refresh list. After the inherited view setup, it gives the bound
 * RecyclerView a LinearLayoutManager and points the SwipeRefreshLayout at this fragment's
 * onRefresh, which subclasses override to load data. PAGE_INDEX and PAGE_SIZE hold the shared
 * paging values 1 and 10.
 */
package com.bravivo.zhanglu.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bravivo.zhanglu.R;

/**
 * 加载网络数据fragment
 */
public abstract class BaseRefreshFragment extends BaseLazyLoadFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final int PAGE_INDEX = 1;
    public static final int PAGE_SIZE = 10;
    //通用下拉刷新布局
    @BindView(R.id.refresh_common)
    protected SwipeRefreshLayout refreshCommon;
    //通用列表布局
    @BindView(R.id.recycler_common)
    protected RecyclerView recyclerCommon;

    //通用列表linearLayoutManager
    protected LinearLayoutManager linearLayoutManager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initRefreshView();
    }

    private void initRefreshView() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerCommon.setLayoutManager(linearLayoutManager);

        refreshCommon.setColorSchemeColors(mContext.getResources().getColor(R.color.colorPrimary));
        refreshCommon.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The spinner is started from the view's message queue, so it runs later; by then the binding
     * may be cleared, which is why the null check is there.
     */
    protected void showRefreshCircle(){
        refreshCommon.post(new Runnable() {
            @Override
            public void run() {
                // 布局已解绑时不处理
                if (refreshCommon == null) {
                    return;
                }
                refreshCommon.setRefreshing(true);
            }
        });
    }
}
