/*
 * Shows the user's collected road data as three swipeable pages under a sliding tab strip.
 * initView builds one fragment per tab and hands them to a FragmentStatePagerAdapter subclass. It
 * then sets that adapter on the ViewPager and attaches the pager to SlidingTabLayout, which draws
 * the tabs from the adapter's titles. The titles come from a string array resource read when the
 * adapter is created, indexed by page position.
 */
package com.bravivo.zhanglu.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心道路数据收藏管理
 */

public class MineCollectActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_event)
    SlidingTabLayout tabCollect;
    @BindView(R.id.pager_event)
    ViewPager pagerCollect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_collcet;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_user_collect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTabViewPager();
    }
    /**
     * 初始化tabLayout和viewpager
     */
    private void initTabViewPager() {
        EventPagerAdapter pagerAdapter = new EventPagerAdapter(getSupportFragmentManager());
        // Double-brace initialisation: an anonymous ArrayList subclass whose instance initialiser
        // adds the three pages in tab order.
        List<Fragment> fragmentList = new ArrayList<Fragment>() {
            {
                add(new ConstructionCollectFragment());
                add(new FacilityCollectFragment());
                add(new EquipmentCollectFragment());
            }
        };
        // Runs before setAdapter, so getCount already returns 3 when the pager first reads it.
        pagerAdapter.setFragmentList(fragmentList);
        // A limit equal to the page count (3) keeps every other page attached from any position,
        // so swiping does not rebuild them.
        pagerCollect.setOffscreenPageLimit(fragmentList.size());
        pagerCollect.setAdapter(pagerAdapter);
        // The tab strip reads its tabs from the pager's adapter, so it is attached after
        // setAdapter.
        tabCollect.setViewPager(pagerCollect);
    }

    private class EventPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Must hold at least as many entries as there are pages, because getPageTitle indexes it
         * directly.
         */
        private String[] title;
        private List<Fragment> fragmentList;
        private int count;
        EventPagerAdapter(FragmentManager fm) {
            super(fm);
            title = getResources().getStringArray(R.array.collect_manage_tab);
        }

        void setFragmentList(List<Fragment> fragmentList) {
            // A null or empty list sets count to 0 and leaves fragmentList unchanged, so the pager
            // never calls getItem.
            if (fragmentList != null && fragmentList.size() > 0) {
                this.fragmentList = fragmentList;
                count = fragmentList.size();
            } else {
                count = 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instances that were passed in, by position: 0 is
            // ConstructionCollectFragment, 1 is FacilityCollectFragment and 2 is
            // EquipmentCollectFragment.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
