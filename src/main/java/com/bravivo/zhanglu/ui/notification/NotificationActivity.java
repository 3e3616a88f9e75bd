/*
 * Shows the notice screen as a swipeable pager of three list fragments under a sliding tab strip,
 * with a toolbar button that opens the submit screen. The activity also handles ChangeTabEvent
 * from the event bus. After a notice changes state, it moves the pager to the matching list and
 * broadcasts a RefreshConstructionEvent.
 */
package com.bravivo.zhanglu.ui.notification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventPagerAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.eventmanager.ChangeTabEvent;
import com.bravivo.zhanglu.eventbus.eventmanager.RefreshConstructionEvent;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 通知公告：当前、草稿、历史三个标签页，标题栏按钮发布新公告
 */
public class NotificationActivity extends BaseActivity {

    /**
     * These are pager positions that index the fragments list built in initView, so changing the
     * add order there changes what each one selects.
     */
    private static final int PAGE_CURRENT = 0;
    private static final int PAGE_DRAFT = 1;
    private static final int PAGE_HISTORY = 2;

    @BindView(R.id.tab_notification)
    SlidingTabLayout tabNotification;
    @BindView(R.id.pager_notification)
    ViewPager pagerNotification;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.notification_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The order must match the notification_tab titles and the PAGE_ constants.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CurrentNotificationFragment());
        fragments.add(new DraftNotificationFragment());
        fragments.add(new HistoryNotificationFragment());
        EventPagerAdapter adapter = new EventPagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.notification_tab));
        adapter.setFragmentList(fragments);
        // An offscreen limit of size minus one, here 2, keeps all three fragments alive while any
        // tab is shown, so switching tabs does not recreate a list.
        pagerNotification.setOffscreenPageLimit(fragments.size() - 1);
        pagerNotification.setAdapter(adapter);
        // The tab strip takes its titles from the pager's adapter, so it is linked after
        // setAdapter.
        tabNotification.setViewPager(pagerNotification);
    }

    @OnClick(R.id.tv_new_notice)
    public void newNotice() {
        // Opens the submit screen with no notice passed in.
        SubmitNotificationActivity.openThis(mContext, null, false);
    }

    /**
     * Shows the list a notice went to after it was published, saved, recalled or timed, and has
     * the lists reload so it is there. There is no timed list, so a timed notice shows the current
     * one.
     */
    @Subscribe
    public void onChangeTab(ChangeTabEvent event) {
        switch (event.getTabType()) {
            case ChangeTabEvent.NOTICE:
            case ChangeTabEvent.NOTICE_TIMEING:
                pagerNotification.setCurrentItem(PAGE_CURRENT);
                break;
            case ChangeTabEvent.NOTICE_DRAFT:
                pagerNotification.setCurrentItem(PAGE_DRAFT);
                break;
            case ChangeTabEvent.NOTICE_HISTORY:
                pagerNotification.setCurrentItem(PAGE_HISTORY);
                break;
            // Other tab types leave the pager where it is and post no refresh.
            default:
                return;
        }
        // This is reached only after one of the three setCurrentItem cases. The refresh goes to
        // every subscriber of RefreshConstructionEvent, not only these lists.
        EventUtil.postEvent(new RefreshConstructionEvent());
    }
}
