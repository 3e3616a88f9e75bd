/*
 * Runs a search screen with a text field above a two-page pager, where the first page shows search
 * history and the second lists roads. Each edit restarts a delayed message on mHandler. When
 * typing pauses, the text is saved to the user's history off the main thread and handed to the
 * road page's search. finishToUp opens a follow-up screen chosen by the "FROM" intent extra. The
 * tab labels' colour and icon follow both clicks and swipes, and a FinishSearchOfHighWay event
 * closes the screen.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.utils.ObjectHelper;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.EventPagerAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.event.FinishSearchOfHighWay;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;
import com.bravivo.zhanglu.ui.highway.HighWayEventStatisticActivity;
import com.bravivo.zhanglu.ui.highway.HighWayTypeActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchOfRoadActivity extends BaseActivity {
    /**
     * Intent extra key whose string value finishToUp switches on; it handles "BusDanger",
     * "RoadPerception" and "HighWayWatch".
     */
    public static final String INTENT_SEARCH_TYPE_FROM="FROM";
    /**
     * The only message code handleMessage acts on; afterTextChanged posts it with a delay.
     */
    private static final int MESSAGE_SEARCH=0x01;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Both page references are assigned in initView and stay null before it runs; addToHistory and
     * startSearch call into them.
     */
    private SearchOfBugDangerHistoryFragment hisFragment;
    private SearchOfBugDangerAllRoadFragment roadFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_of_bus_danger;
    }

    @Override
    protected String setToolBarTitle() {
        return "";
    }

    /**
     * setText fires the TextWatcher, so filling the field this way also schedules a debounced
     * history save and search.
     */
    public void inputSearchText(String str){
        etSearch.setText(str);
        etSearch.setSelection(str.length());
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Tab titles come from a string array resource, and the pager holds two pages: history at
        // index 0 and roads at index 1.
        final EventPagerAdapter pagerAdapter = new EventPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.event_manage_tab));
        pagerAdapter.setFragmentList(
                new ArrayList<Fragment>() {
                    {
                        // The double-brace initializer assigns the fields while building the list,
                        // so the order of these adds fixes the page positions.
                        add(hisFragment = new SearchOfBugDangerHistoryFragment());
                        add(roadFragment = new SearchOfBugDangerAllRoadFragment());

                    }
                });
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label styling in step with swipes; every page other than 0 styles the
                // road tab.
                if (position == 0) {
                    checkHistoryTab();
                } else {
                    checkRoadTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // debounce: only search once typing pauses for INTERVAL ms
                if(mHandler.hasMessages(MESSAGE_SEARCH)){
                    mHandler.removeMessages(MESSAGE_SEARCH);
                }
                mHandler.sendEmptyMessageDelayed(MESSAGE_SEARCH,INTERVAL);
            }
        });
    }
    @OnClick({R.id.tv_road, R.id.tv_history, R.id.iv_back})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_history:
                checkHistoryTab();
                pager.setCurrentItem(0);
                break;
            case R.id.tv_road:
                checkRoadTab();
                pager.setCurrentItem(2);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Each tab switch styles both labels, so exactly one of them looks selected.
     */
    private void checkHistoryTab() {
        setTabCheckState(1);
        setTabUnCheckState(2);
    }

    private void checkRoadTab() {
        setTabCheckState(2);
        setTabUnCheckState(1);
    }

    private void setTabCheckState(int type) {
        // A type of 1 selects the history label and any other value selects the road label; the
        // icon is then chosen by the view's id.
        TextView tab = (type == 1) ? tvHistory : tvRoad;
        tab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        int resId = (tab.getId() == R.id.tv_history) ? R.drawable.ic_bus_danger_history_check : R.drawable.ic_bus_danger_road_check;
        tab.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    private void setTabUnCheckState(int type) {
        TextView tab = (type == 1) ? tvHistory : tvRoad;
        tab.setTextColor(ContextCompat.getColor(this, R.color.second_text_color));
        int resId = (tab.getId() == R.id.tv_history) ? R.drawable.ic_bus_danger_history_uncheck : R.drawable.ic_bus_danger_road_uncheck;
        tab.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Builds the hand-off for the next screen. "BusDanger" passes the road name and code as
     * extras, "RoadPerception" passes the whole record under "PARCELABLE", and "HighWayWatch" also
     * adds centre coordinates, rotation and zoom. Any other value does nothing. The extra must be
     * present, because a switch on a null String throws NullPointerException.
     */
    public void finishToUp(FMHighWayRoadRecordInfo roadInfo){
        String type=getIntent().getStringExtra(INTENT_SEARCH_TYPE_FROM);
        switch (type){
            case "BusDanger":
                Intent send1=new Intent(this, BusDangerOfRoadActivity.class);
                send1.putExtra("ROAD_TYPE_NAME",roadInfo.getSystemName());
                send1.putExtra("ROAD_SYSTEM_COME",roadInfo.getSystemCode());
                startActivity(send1);
                break;
            case "RoadPerception":
                Intent intent = new Intent(mContext, HighWayEventStatisticActivity.class);
                intent.putExtra("PARCELABLE", roadInfo);
                mContext.startActivity(intent);
                break;
            case "HighWayWatch":
                Bundle bundle = new Bundle();
                bundle.putString("ROAD_TYPE_NAME", roadInfo.getSystemName());
                bundle.putString("ROAD_SYSTEM_COME", roadInfo.getSystemCode());
                bundle.putDouble("ROAD_LAT", roadInfo.getCenterLatitude());
                bundle.putDouble("ROAD_LNG", roadInfo.getCenterLongitude());
                bundle.putInt("ROAD_ROTATE", roadInfo.getMapRotate());
                bundle.putInt("ROAD_LEVEL", roadInfo.getMapZoomLevel());
                openActivity(HighWayTypeActivity.class, bundle);
                break;

        }
    }
    /**
     * Moves the current text to the end of this user's history list. The list is stored through
     * SPUtil as a JSON string array, under a key built from the user's UID. The work runs on the
     * io scheduler; the history page reloads once it is written.
     */
    private void addToHistory(){
        // The text is read here on the calling thread, because the callable runs on the io
        // scheduler and must not touch the EditText there.
        final String searchText = etSearch.getText().toString();
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String result= SPUtil.getString("sp_result_key:"+BaseDataHelper.getUserInfo().getUserUID(),"");
                List<String> list;
                // An empty stored string, or no stored value, means there is no history yet, so a
                // new list is started.
                if(!TextUtils.isEmpty(result)){
                      list =JSON.parseArray(result,String.class);
                }else{
                    list=new ArrayList<>(10);
                }
                String temp = searchText;
                if(!TextUtils.isEmpty(temp)){
                    // Removing before adding moves a repeated term to the end: ["a","b"] plus "a"
                    // gives ["b","a"]. Empty text leaves the list as it is, but it is still
                    // written back.
                    if(list.contains(temp)){
                        list.remove(temp);
                    }
                    list.add(temp);
                }
                // keep only the 10 most recent entries
                int size=list.size();
                if(size>10){
                    // With 11 entries this is subList(1, 11), which drops the oldest entry and
                    // keeps the last 10.
                    list=list.subList(size-10,list.size());
                }
                result=JSON.toJSONString(list);
                SPUtil.putString("sp_result_key:"+BaseDataHelper.getUserInfo().getUserUID(),result);
               return true;
            }
        })
          .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                hisFragment.searchHistory();
            }
        });

    }
    /**
     * The view switches to the road page only for non-empty text. An empty key still lists all
     * roads; the history page reloads after addToHistory has written.
     */
    private void startSearch(){
        String key=etSearch.getText().toString();
        // The search runs only when ObjectHelper.requireNonNull(roadFragment) returns true.
        if(ObjectHelper.requireNonNull(roadFragment)){
            if(!TextUtils.isEmpty(key)){
                pager.setCurrentItem(1);
            }
            // The road page is searched right away and does not wait for the history write that
            // handleMessage started first.
            roadFragment.search(key);
        }
    }

    /**
     * A sticky event is still delivered if it was posted before this subscriber registered.
     * Removing it stops a later registration from receiving it again and closing at once.
     */
    @Subscribe(sticky = true)
    public void finishOfSearch(FinishSearchOfHighWay finishSearchOfHighWay){
        EventBus.getDefault().removeStickyEvent(finishSearchOfHighWay);
        finish();
    }
    /**
     * The static class holds only a weak reference, so a pending delayed message cannot keep a
     * closed activity reachable. Messages that arrive after the activity has been collected are
     * dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<SearchOfRoadActivity> mReference;
        MyHandler(SearchOfRoadActivity activity){
            mReference=new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            SearchOfRoadActivity activity=mReference.get();
            if(activity!=null){
                activity.handleMessage(msg);
            }
        }
    }
    /**
     * Created during construction, so the handler is bound to the looper of the thread that builds
     * the activity.
     */
    private MyHandler mHandler=new MyHandler(this);
    private static long INTERVAL;
    static {
        // Debounce delay in milliseconds.
        INTERVAL =600l;
    }
    private void handleMessage(Message msg) {
        switch (msg.what){
            case MESSAGE_SEARCH: {
                addToHistory();
                startSearch();
                break;
            }
        }
    }

}
