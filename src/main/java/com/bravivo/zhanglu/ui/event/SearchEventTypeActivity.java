/*
 * Search screen with two swipeable pages, event-type search and road search. Two header tabs
 * mirror the current page: a tap or a swipe recolors both tabs and swaps their icons. Pressing the
 * keyboard's search action sends the typed text to EventManageActivity with a numeric type code.
 * The code comes from the SEARCH_EVENT_TYPE string that initData reads from the intent.
 */
package com.bravivo.zhanglu.ui.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventPagerAdapter;
import com.bravivo.zhanglu.base.BaseActivity;

import java.util.ArrayList;

public class SearchEventTypeActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_event_type)
    TextView tvEventType;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Holds the value Accident, Construction or OtherEvent, which decides the code passed when a
     * search starts.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_event_type;
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getStringExtra("SEARCH_EVENT_TYPE");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        EventPagerAdapter pagerAdapter = new EventPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.event_manage_tab));

        // Fragments are added in page order: index 0 is the event-type search and index 1 is the
        // road search.
        pagerAdapter.setFragmentList(new ArrayList<Fragment>(){{
            add(new SearchEventTypeFragment());
            add(new SearchRoadTypeFragment());
        }});

        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights the event-type tab, and every other page highlights the road
                // tab.
                if(position == 0){
                    checkHistoryTab();
                }else{
                    checkRoadTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = etSearch.getText().toString();

                    // Empty input does nothing. Returning false leaves the key event to the
                    // default editor handling.
                    if (TextUtils.isEmpty(key)) {
                        return false;
                    }

                    // The codes 6, 3 and 10 are the same values as TYPE_ACCIDENT,
                    // TYPE_CONSTRUCTION and TYPE_OTHER in SearchDateEventActivity. A type not
                    // listed here starts nothing.
                    switch(type){
                        case "Accident":
                            EventManageActivity.openThis(SearchEventTypeActivity.this, 6, 0, key, "");
                            break;
                        case "Construction":
                            EventManageActivity.openThis(SearchEventTypeActivity.this, 3, 0, key, "");
                            break;
                        case "OtherEvent":
                            EventManageActivity.openThis(SearchEventTypeActivity.this, 10, 0, key, "");
                            break;
                    }
                }
                return false;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_event_type, 2131820970, R.id.tv_road})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_event_type:
                // The tab is highlighted here directly, because onPageSelected fires only when the
                // pager's page actually changes.
                checkHistoryTab();
                pager.setCurrentItem(0);
                break;
            case R.id.tv_road:
                checkRoadTab();
                pager.setCurrentItem(2);
                break;
        }
    }

    private void checkHistoryTab() {
        setTabCheckState(1);
        setTabUnCheckState(2);
    }

    private void checkRoadTab() {
        setTabCheckState(2);
        setTabUnCheckState(1);
    }

    /**
     * The int parameter named type hides the String field of the same name inside this method. A
     * value of 1 picks the event-type tab, and any other value picks the road tab.
     */
    private void setTabCheckState(int type) {
        TextView tab;
        if (type == 1) {
            tab = tvEventType;
        } else {
            tab = tvRoad;
        }
        tab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // The icon is chosen from the view id rather than from the parameter, so each tab always
        // gets its own checked drawable on its left side.
        boolean isHistory = tab.getId() == R.id.tv_event_type;

        int resId = isHistory ? R.drawable.ic_search_event_type_check : R.drawable.ic_bus_danger_road_check;
        tab.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }


    private void setTabUnCheckState(int type) {
        TextView tab;
        if (type == 1) {
            tab = tvEventType;
        } else {
            tab = tvRoad;
        }
        // Mirrors setTabCheckState, using the secondary text color and the unchecked icon for the
        // same tab.
        tab.setTextColor(ContextCompat.getColor(this, R.color.second_text_color));
        boolean isHistory = tab.getId() == R.id.tv_event_type;
        int resId = isHistory ? R.drawable.ic_search_event_type_uncheck : R.drawable.ic_bus_danger_road_uncheck;
        tab.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

    }

}
