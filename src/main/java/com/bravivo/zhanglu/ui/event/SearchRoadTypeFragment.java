/*
 * Shows the road systems returned by a keyword search and opens the event list for a tapped road,
 * using the event type the hosting activity was started with. initData reads that type and runs
 * search with an empty key. search cancels this fragment's pending request, clears any current
 * list and, on a response that passes the collection check, builds a new adapter and calls
 * setLetter. setLetter works out first-letter index entries on an IO thread and hands them to the
 * UI thread, where the side bar uses them to scroll the list. onDestroy cancels the pending
 * request and the letter job.
 */
package com.bravivo.zhanglu.ui.event;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.utils.ObjectHelper;
import com.bravivo.zhanglu.AppContext;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseFragment;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.RoadInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.utils.ImageUtils;
import com.bravivo.zhanglu.utils.InitialUtils;
import com.bravivo.zhanglu.widget.CustomItemDecoration;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchRoadTypeFragment extends BaseFragment {

    @BindView(R.id.rv_road)
    RecyclerView rvRoad;

    @BindView(R.id.side_bar)
    WaveSideBar sideBar;

    @BindView(R.id.tv_default)
    TextView tvDefault;

    /**
     * Null until the first accepted response; each later response replaces it with a new adapter.
     */
    private ItemAdapter itemAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One entry per distinct first letter, holding the adapter position of the first item with
     * that letter. It stays null until the first setLetter finishes, so side bar taps before then
     * are ignored.
     */
    private List<LetterIndex> letterIndices;
    private Disposable letterDisposable;

    private String type;

    /**
     * Tag shared by every request this fragment sends, so search and onDestroy can cancel them as
     * a group.
     */
    private final String THIS_UI_REQUEST_TAG = "SearchOfBugDangerAllRoadFragment";

    public static final String ROAD_LEVEL = "ROAD_LEVEL";
    public static final String ROAD_SYSTEM_COME = "ROAD_SYSTEM_COME";
    public static final String ROAD_TYPE_NAME = "ROAD_TYPE_NAME";
    public static final String ROAD_TYPE_UID = "ROAD_TYPE_UID";
    public static final String ROAD_LAT = "ROAD_LAT";
    public static final String ROAD_LNG = "ROAD_LNG";
    public static final String ROAD_ROTATE = "ROAD_ROTATE";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_of_bus_danger_road;
    }

    @Override
    protected void initData() {
        super.initData();
        // The type is read once here and later chooses which event screen a tapped road opens.
        type = getActivity().getIntent().getStringExtra("SEARCH_EVENT_TYPE");
        // An empty keyword loads the initial list.
        search("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps a late response from touching views after the fragment is gone.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        if (letterDisposable != null) {
            letterDisposable.dispose();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout manager is kept in a field because the side bar listener scrolls through it.
        rvRoad.setLayoutManager(linearLayoutManager = new LinearLayoutManager(getContext()));
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);

        rvRoad.addItemDecoration(new CustomItemDecoration(padHeight));

        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                if (letterIndices == null) return;
                // LetterIndex equality compares only the letter, so a probe with position -1 finds
                // the stored entry. For example, with entries ("B",0) and ("C",3), tapping "C"
                // gives pos 1 and scrolls item 3 to the top.
                int pos = letterIndices.indexOf(new LetterIndex(index, -1));
                if (pos < 0) return;
                LetterIndex in = letterIndices.get(pos);
                linearLayoutManager.scrollToPositionWithOffset(in.position, 0);
            }
        });
    }

    public void search(String key) {
        // Cancelling first keeps an older, slower response from overwriting the results for this
        // key.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        // On the first call there is no adapter, so there is nothing to clear.
        if (itemAdapter != null) {
            itemAdapter.setNewData(new ArrayList<RoadInfo>());
            tvDefault.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.GONE);
        }

        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .methodName("GetAllSystem")
                .field("keywords", key)
                .field("osType", "1")
                .systemCode(BaseDataHelper.getSystemCode())
                .tag(THIS_UI_REQUEST_TAG)
                .updateTime(AppContext.updateTime)
                .build().execute(new DefaultListCallback<RoadInfo>(RoadInfo.class) {
            @Override
            public void onResponse(List<RoadInfo> response, int id) {
                // The list is replaced only when the check passes; otherwise the empty list and
                // default text set at the top of search stay on screen.
                if (ObjectHelper.requireCollectionNonNull(response)) {
                    itemAdapter = new ItemAdapter(getContext(), response);

                    itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            RoadInfo info = (RoadInfo) adapter.getItem(position);
                            String systemCode = info.getSystemCode();
                            String systemName = info.getSystemName();

                            // Accident, Construction and OtherEvent pass 6, 3 and 10 as the first
                            // argument to openThis. Any other type does nothing.
                            switch (type){
                                case "Accident":
                                    EventManageActivity.openThis(getActivity(),6, 0, systemName, systemCode);
                                    break;
                                case "Construction":
                                    EventManageActivity.openThis(getActivity(),3, 0, systemName, systemCode);
                                    break;
                                case "OtherEvent":
                                    EventManageActivity.openThis(getActivity(),10, 0, systemName, systemCode);
                                    break;
                            }
                        }
                    });

                    // The index is built from the same list the adapter shows, so its positions
                    // match adapter positions.
                    setLetter(response);

                    rvRoad.setAdapter(itemAdapter);
                    tvDefault.setVisibility(View.GONE);
                    sideBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The callable runs off the main thread. It fills indices as it goes, but letterIndices only
     * gets the list on the UI thread once the work is done.
     */
    private void setLetter(final List<RoadInfo> list) {
        final List<LetterIndex> indices = new ArrayList<>();
        letterDisposable = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> letters = new ArrayList<>();

                for (int i = 0; i < list.size(); i++) {
                    RoadInfo info = list.get(i);
                    String name = info.getRoadName();
                    if (!TextUtils.isEmpty(name)) {
                        // The index uses the road name, not the system name shown in the row.
                        // Items with an empty road name are skipped, so they add no letter.
                        String letter = InitialUtils.getFirstLetter(name.toCharArray()[0]).toString().toUpperCase();

                        LetterIndex li = new LetterIndex(letter, i);

                        // Because contains matches on the letter alone, only the first item for
                        // each letter is recorded. If items 0 and 1 map to "B" and item 2 maps to
                        // "C", the entries are ("B",0) and ("C",2).
                        if (!indices.contains(li)) {
                            indices.add(li);
                            letters.add(letter);
                        }
                    }
                }

                // Only the side bar labels are sorted. indices keep list order, which does no harm
                // because lookups match by letter.
                Collections.sort(letters, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });

                return letters;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(final List<String> strings) throws Exception {
                // The fragment may have been detached by the time the work ends; with no activity
                // the result is dropped.
                Activity activity = getActivity();
                if (activity == null) return;
                // subscribe has no observeOn, so this consumer runs on the IO thread, and the view
                // updates are posted to the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        letterIndices = indices;
                        sideBar.setIndexItems(strings.toArray(new String[]{}));
                        sideBar.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Pairs a letter with the list position it scrolls to. equals looks only at the letter, which
     * lets indexOf and contains work as lookups by letter.
     */
    private static class LetterIndex {
        public String letter;
        public int position;

        public LetterIndex(String letter, int position) {
            this.letter = letter;
            this.position = position;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LetterIndex)) return false;
            LetterIndex that = (LetterIndex) o;
            return letter.equals(that.letter);
        }

        @Override
        public int hashCode() {
            int result = letter.hashCode();
            result = 31 * result + position;
            return result;
        }
    }

    /**
     * Each row shows the system name, the total length with a label before it and "km" after it,
     * and a logo loaded from the road picture URL.
     */
    private static class ItemAdapter extends BaseQuickAdapter<RoadInfo, BaseViewHolder> {

        private Context context;

        public ItemAdapter(Context context, @Nullable List<RoadInfo> data) {
            super(R.layout.item_search_of_bus_danger_road, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, RoadInfo item) {
            helper.setText(R.id.tv_road, item.getSystemName());
            helper.setText(R.id.tv_distance, "总里程:" + item.getTotalLength() + "km");
            ImageUtils.showImage(context,item.getRoadPicUrl(),(ImageView) helper.getView(R.id.iv_logo));
        }
    }
}
