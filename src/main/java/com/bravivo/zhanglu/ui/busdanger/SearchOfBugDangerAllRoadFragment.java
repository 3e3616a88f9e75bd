/*
 * Loads every road matching a keyword through the GetAllSystem request and lists them with an
 * alphabet side bar that jumps to the first road under each letter. search cancels this fragment's
 * pending request, empties any current list and, on a reply that passes the collection check,
 * builds a fresh ItemAdapter and hands the reply to setLetter. setLetter sorts a copy on an io
 * thread, then fills the adapter, letterIndices and the side bar in one UI-thread step. The
 * side-bar listener reads letterIndices, so taps before the first sort finishes do nothing.
 * Tapping a road passes it to the hosting SearchOfRoadActivity and toggles the soft keyboard.
 */
package com.bravivo.zhanglu.ui.busdanger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;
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

public class SearchOfBugDangerAllRoadFragment extends BaseFragment {
    /**
     * Every request this fragment starts carries this tag, so cancelByTag in search and onDestroy
     * reaches all of them.
     */
    private final String THIS_UI_REQUEST_TAG = "SearchOfBugDangerAllRoadFragment";

    @BindView(R.id.rv_road)
    RecyclerView rvRoad;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.tv_default)
    TextView tvDefault;

    private ItemAdapter itemAdapter;
    /**
     * First adapter position for each letter, in side-bar order; null until the first setLetter
     * finishes, then replaced whole and never edited in place.
     */
    private List<LetterIndex> letterIndices;
    /**
     * Only the latest sort job is kept here, because each setLetter call overwrites it.
     */
    private Disposable letterDisposable;

    /**
     * Kept so the side bar can call scrollToPositionWithOffset, which puts the chosen row at the
     * top instead of just bringing it into view.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_of_bus_danger_road;
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load sends an empty keyword.
        search("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under the tag and stops the running sort, whose
        // callback would otherwise post work to the activity.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        if (letterDisposable != null) {
            letterDisposable.dispose();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The manager is assigned inline so the side-bar listener below can reach it.
        rvRoad.setLayoutManager(linearLayoutManager = new LinearLayoutManager(getContext()));
        int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
        rvRoad.addItemDecoration(new CustomItemDecoration(padHeight));

        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                if (letterIndices == null) return;
                // The probe's position of -1 is ignored by equals, so tapping "G" finds an entry
                // such as LetterIndex("G", 5) and scrolls to row 5.
                int pos = letterIndices.indexOf(new LetterIndex(index, -1));
                // A letter with no entry is ignored.
                if (pos < 0) return;
                LetterIndex in = letterIndices.get(pos);
                linearLayoutManager.scrollToPositionWithOffset(in.position, 0);
            }
        });
    }

    public void search(String key) {
        // Cancelling first keeps an older reply from landing after the newer search.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        // itemAdapter is null until the first reply arrives, so on the first call the views keep
        // their layout state.
        if (itemAdapter != null) {
            itemAdapter.setNewData(new ArrayList<FMHighWayRoadRecordInfo>());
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
                .build()
                .execute(new DefaultListCallback<FMHighWayRoadRecordInfo>(FMHighWayRoadRecordInfo.class) {
                    @Override
                    public void onResponse(List<FMHighWayRoadRecordInfo> response, int id) {
                        // When the check fails, the list stays as cleared above and tvDefault
                        // stays visible.
                        if (ObjectHelper.requireCollectionNonNull(response)) {
                            // Each reply gets a new adapter; this is the one setLetter captures
                            // and later fills.
                            itemAdapter = new ItemAdapter(getContext(), response);
                            itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    FMHighWayRoadRecordInfo info = (FMHighWayRoadRecordInfo) adapter.getItem(position);
                                    // The host must be a SearchOfRoadActivity; any other host
                                    // makes this cast throw ClassCastException.
                                    SearchOfRoadActivity activity = (SearchOfRoadActivity) getActivity();
                                    activity.finishToUp(info);
                                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            });
                            // setLetter sorts a copy and hands it to this adapter with the letters,
                            // so positions kept in letterIndices are adapter positions.
                            setLetter(response);
                            // The adapter shows the reply unsorted until setLetter's UI step
                            // replaces its data with the sorted copy.
                            rvRoad.setAdapter(itemAdapter);
                            tvDefault.setVisibility(View.GONE);
                            // The side bar is shown here, before its letters have been set.
                            sideBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Sorts a copy by the uppercase first letter of getSystemName and builds letterIndices and the
     * side-bar letters on an io thread; the adapter gets the sorted copy on the UI thread.
     */
    private void setLetter(final List<FMHighWayRoadRecordInfo> data) {
        // Sorting a copy keeps the io thread from reordering the list the adapter is already
        // showing.
        final List<FMHighWayRoadRecordInfo> list = new ArrayList<>(data);
        // Captured now so the sorted copy goes to the adapter built for this reply, even if
        // itemAdapter is replaced in the meantime.
        final ItemAdapter adapter = itemAdapter;
        // Filled on the io thread and published to letterIndices only in the UI step.
        final List<LetterIndex> indices = new ArrayList<>();
        letterDisposable = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                // Only first letters are compared, and Collections.sort is stable, so roads
                // sharing a letter keep their relative order. A road without a name sorts first.
                Collections.sort(list, new Comparator<FMHighWayRoadRecordInfo>() {
                    @Override
                    public int compare(FMHighWayRoadRecordInfo o1, FMHighWayRoadRecordInfo o2) {
                        String o1RoadName = o1.getSystemName();
                        // The letter comes only from the name's first character through
                        // InitialUtils, then uppercased; an empty name gives "", which compares
                        // below any letter.
                        String o1Letter = TextUtils.isEmpty(o1RoadName) ? "" : InitialUtils.getFirstLetter(o1RoadName.toCharArray()[0]).toString().toUpperCase();

                        String o2RoadName = o2.getSystemName();
                        String o2Letter = TextUtils.isEmpty(o2RoadName) ? "" : InitialUtils.getFirstLetter(o2RoadName.toCharArray()[0]).toString().toUpperCase();

                        return o1Letter.compareTo(o2Letter);
                    }
                });
                List<String> letters = new ArrayList<>();
                // Walking the sorted copy, the first road of each letter records its index; for
                // letters A, A, B, D this gives A at 0, B at 2 and D at 3, and side-bar items A,
                // B, D.
                for (int i = 0; i < list.size(); i++) {
                    FMHighWayRoadRecordInfo info = list.get(i);
                    String name = info.getSystemName();
                    if (!TextUtils.isEmpty(name)) {
                        String letter = InitialUtils.getFirstLetter(name.toCharArray()[0]).toString().toUpperCase();
                        LetterIndex li = new LetterIndex(letter, i);
                        // contains matches on letter alone, so later roads with the same letter
                        // are skipped; roads without a name get no entry.
                        if (!indices.contains(li)) {
                            indices.add(li);
                            letters.add(letter);
                        }
                    }
                }
                return letters;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(final List<String> strings) {
                Activity activity = getActivity();
                // A detached fragment has no activity, and the result is dropped.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rows, letterIndices and side-bar items change in the same UI step, so
                        // every stored position matches a row on screen.
                        adapter.setNewData(list);
                        letterIndices = indices;
                        sideBar.setIndexItems(strings.toArray(new String[0]));
                        sideBar.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Binds each road's name, total length in km with its label, and picture into one row.
     */
    private static class ItemAdapter extends BaseQuickAdapter<FMHighWayRoadRecordInfo, BaseViewHolder> {

        private Context context;

        public ItemAdapter(Context context, @Nullable List<FMHighWayRoadRecordInfo> data) {
            super(R.layout.item_search_of_bus_danger_road, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, FMHighWayRoadRecordInfo item) {
            helper.setText(R.id.tv_road, item.getSystemName());
            helper.setText(R.id.tv_distance, "总里程:" + item.getTotalLength() + "km");
            ImageUtils.showImage(context, item.getRoadPicUrl(), (ImageView) helper.getView(R.id.iv_logo));
        }
    }


    /**
     * Pairs a side-bar letter with the adapter position of the first road under it.
     */
    private static class LetterIndex {
        public String letter;
        public int position;

        public LetterIndex(String letter, int position) {
            this.letter = letter;
            this.position = position;
        }

        // Equality looks at the letter only, so lookups can use any position.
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

}
