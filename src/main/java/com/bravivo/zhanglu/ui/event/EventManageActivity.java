package com.bravivo.zhanglu.ui.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventPagerAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.eventmanager.ChangeTabEvent;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 事件管理：施工事件、其他事件两个列表，可按类型、路段或关键字筛选
 */
public class EventManageActivity extends BaseActivity {

    /**
     * Incident root types that openThis takes. There is no accident list, so an accident search
     * shows the unfiltered lists.
     */
    public static final int ROOT_TYPE_ACCIDENT = 6;
    public static final int ROOT_TYPE_CONSTRUCTION = 3;
    public static final int ROOT_TYPE_OTHER = 10;

    private static final String EXTRA_ROOT_TYPE = "EXTRA_ROOT_TYPE";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_KEYWORDS = "EXTRA_KEYWORDS";
    private static final String EXTRA_SYSTEM_CODE = "EXTRA_SYSTEM_CODE";

    private static final int PAGE_CONSTRUCTION = 0;
    private static final int PAGE_OTHER = 1;

    @BindView(R.id.tab_event_manage)
    SlidingTabLayout tabEventManage;
    @BindView(R.id.pager_event_manage)
    ViewPager pagerEventManage;

    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * 列表切换回调：取消搜索状态，恢复完整列表
     */
    public interface onFragmentChange {
        void cancelSearchState();
    }

    /**
     * Shows the list of one root type filtered by an event type key (0 = none), keywords and a
     * road system code ("" = the user's own). An open event screen is brought back to the front,
     * closing the search screens above it.
     */
    public static void openThis(Context context, int rootType, int type, String keywords, String systemCode) {
        Intent intent = new Intent(context, EventManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ROOT_TYPE, rootType);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_KEYWORDS, keywords);
        intent.putExtra(EXTRA_SYSTEM_CODE, systemCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_manage;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.event_manage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showEvents(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showEvents(intent);
    }

    /**
     * Builds new lists for the search in the intent: the list of its root type gets the filter,
     * the other one is unfiltered.
     */
    private void showEvents(Intent intent) {
        int rootType = intent.getIntExtra(EXTRA_ROOT_TYPE, 0);
        Fragment construction = new ConstructionEventFragment();
        Fragment other = new OtherEventFragment();
        if (rootType == ROOT_TYPE_CONSTRUCTION) {
            construction.setArguments(searchArguments(intent));
        } else if (rootType == ROOT_TYPE_OTHER) {
            other.setArguments(searchArguments(intent));
        }
        // The order must match the event_manage_type_tab titles and the PAGE_ constants.
        mFragments = new ArrayList<>();
        mFragments.add(construction);
        mFragments.add(other);
        EventPagerAdapter adapter = new EventPagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.event_manage_type_tab));
        adapter.setFragmentList(mFragments);
        pagerEventManage.setAdapter(adapter);
        pagerEventManage.setCurrentItem(rootType == ROOT_TYPE_OTHER ? PAGE_OTHER : PAGE_CONSTRUCTION);
        tabEventManage.setViewPager(pagerEventManage);
    }

    private Bundle searchArguments(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_send_bundle_type", intent.getIntExtra(EXTRA_TYPE, 0));
        bundle.putString("fragment_send_bundle_key", intent.getStringExtra(EXTRA_KEYWORDS));
        // An empty code means the user's own system, which the lists use when the key is absent.
        String systemCode = intent.getStringExtra(EXTRA_SYSTEM_CODE);
        if (systemCode != null && !systemCode.isEmpty()) {
            bundle.putString("fragment_send_bundle_system_code", systemCode);
        }
        return bundle;
    }

    /**
     * A list's search was cancelled: every list leaves its search and shows all events again.
     */
    public void getEvents() {
        for (Fragment fragment : mFragments) {
            if (fragment instanceof onFragmentChange && fragment.getView() != null) {
                ((onFragmentChange) fragment).cancelSearchState();
            }
        }
    }

    @OnClick(R.id.tv_event_history)
    public void openHistory() {
        openActivity(SearchKeywordActivity.class);
    }

    /**
     * A detail screen that closed its event shows the list the event belongs to.
     */
    @Subscribe
    public void onChangeTab(ChangeTabEvent event) {
        switch (event.getTabType()) {
            case ChangeTabEvent.CONSTRUCTION:
                pagerEventManage.setCurrentItem(PAGE_CONSTRUCTION);
                break;
            case ChangeTabEvent.OTHER:
                pagerEventManage.setCurrentItem(PAGE_OTHER);
                break;
            default:
                break;
        }
    }
}
