/*
 * Lists internal vehicles and filters them locally as the user types a plate fragment. initData
 * sends one request for every vehicle's dynamic data, and the reply is kept whole in mAllCars.
 * After that reply, both the reply and each edit of the keyword run showMatches, which rebuilds
 * the adapter's list from mAllCars. The empty layout shows loading, a network error or a no-match
 * message, and tapping it asks for the whole list again. Tapping a row opens CarDetailActivity
 * with that row's plate and type code. Every request carries one tag, so onDestroy can cancel
 * them.
 */
package com.bravivo.zhanglu.ui.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 车辆搜索：列出内部车辆，按输入的车牌号片段筛选，点一辆打开它的详情。
 */
public class CarSearchActivity extends BaseActivity {

    /**
     * Shared by every request this screen sends, so onDestroy can cancel all of them with one
     * call.
     */
    public final String THIS_UI_REQUEST_TAG = "CarSearchActivity request tag";

    private EditText etKeyword;
    private EmptyLayout mEmptyLayout;
    private CarSearchAdapter mAdapter;

    /**
     * The unfiltered reply. showMatches only reads it and builds a new list each time, so clearing
     * the keyword brings every row back.
     */
    private List<IntVclDynamicData> mAllCars = new ArrayList<>();
    /**
     * Stays false until the first reply arrives. Without it, typing during loading would replace
     * the loading state with the no-match message.
     */
    private boolean mLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_search;
    }

    @Override
    protected String setToolBarTitle() {
        return getString(R.string.title_car_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        etKeyword = findViewById(R.id.et_keyword);
        mEmptyLayout = findViewById(R.id.emptyLayout);
        RecyclerView recyclerView = findViewById(R.id.recycler_common);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CarSearchAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current filtered list, not mAllCars.
                IntVclDynamicData car = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString(CarControlActivity.EXTRA_CAR_NUMBER, car.getVehicleNo());
                bundle.putInt(CarControlActivity.EXTRA_CAR_INT_TYPE, car.getVehicleType());
                openActivity(CarDetailActivity.class, bundle);
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, deletions included. Each run filters the full list again
                // rather than narrowing the previous result.
                showMatches();
            }
        });

        mEmptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                // A retry sends the same request. Its reply replaces mAllCars and applies whatever
                // keyword is typed at that moment.
                requestCars();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        requestCars();
    }

    private void requestCars() {
        new RequestManager.Builder()
                .url(Api.API_VEHICLE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .tag(THIS_UI_REQUEST_TAG)
                .methodName("GetAllInternalVehicleDynamicData")
                .build()
                .execute(new DefaultListCallback<IntVclDynamicData>(IntVclDynamicData.class) {
                    @Override
                    public void onBefore(Request request, int id) {
                        // Runs before each send, retries included, so a retry first shows loading
                        // in place of the error state.
                        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
                    }

                    @Override
                    public void onResponse(List<IntVclDynamicData> result, String code, String msg) {
                        // A null reply counts as an empty list, so showMatches shows the no-match
                        // message instead of failing on a null list.
                        mAllCars = result != null ? result : new ArrayList<IntVclDynamicData>();
                        mLoaded = true;
                        showMatches();
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        super.onFail(call, e, id);
                        // mLoaded and mAllCars are left as they were. The error state can be
                        // tapped to retry.
                        mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }
                });
    }

    /**
     * Every vehicle whose plate contains the typed text, ignoring case; all of them for no text.
     */
    private void showMatches() {
        if (!mLoaded) {
            return;
        }
        // Trimmed and upper-cased with Locale.ROOT, so matching does not depend on the device
        // language. For example, " a123 " becomes "A123" and matches "粤A12345". An empty keyword
        // is contained in every plate, so it matches every vehicle.
        String keyword = etKeyword.getText().toString().trim().toUpperCase(Locale.ROOT);
        List<IntVclDynamicData> matches = new ArrayList<>();
        for (IntVclDynamicData car : mAllCars) {
            // A vehicle without a plate is compared as "", which only the empty keyword matches.
            String plate = car.getVehicleNo() == null ? "" : car.getVehicleNo().toUpperCase(Locale.ROOT);
            if (plate.contains(keyword)) {
                matches.add(car);
            }
        }
        // Replaces the adapter's whole list with this call's matches.
        mAdapter.setNewData(matches);
        if (matches.isEmpty()) {
            mEmptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, getString(R.string.car_search_empty));
        } else {
            mEmptyLayout.dismiss();
        }
    }

    /**
     * Internal vehicle types: 1 路政, 2 救援, 3 养护, 5 行政.
     */
    static String typeName(Context context, int vehicleType) {
        // Only codes 1, 2, 3 and 5 have their own names; any other code, 4 included, gets the
        // "other" string. HistoryRecordCarDangerActivity also calls this.
        switch (vehicleType) {
            case 1:
                return context.getString(R.string.car_type_lz);
            case 2:
                return context.getString(R.string.car_type_jy);
            case 3:
                return context.getString(R.string.car_type_yh);
            case 5:
                return context.getString(R.string.car_type_xz);
            default:
                return context.getString(R.string.car_type_other);
        }
    }

    /**
     * Starts empty and is filled only through setNewData in showMatches.
     */
    private class CarSearchAdapter extends BaseQuickAdapter<IntVclDynamicData, BaseViewHolder> {

        private CarSearchAdapter() {
            super(R.layout.item_car_search, new ArrayList<IntVclDynamicData>());
        }

        @Override
        protected void convert(BaseViewHolder helper, IntVclDynamicData car) {
            // The speed text is the car_speed format applied to getOdRate, with " km/h" appended.
            helper.setText(R.id.tv_car_number, car.getVehicleNo())
                    .setText(R.id.tv_car_type, typeName(mContext, car.getVehicleType()))
                    .setText(R.id.tv_speed, mContext.getString(R.string.car_speed, car.getOdRate()) + " km/h");
            // Uses the same type codes as typeName.
            switch (car.getVehicleType()) {
                case 1:
                    helper.setImageResource(R.id.img_car_logo, R.drawable.car_btn_lz_new_bott);
                    break;
                case 2:
                    helper.setImageResource(R.id.img_car_logo, R.drawable.car_btn_jy_new_bott);
                    break;
                case 3:
                    helper.setImageResource(R.id.img_car_logo, R.drawable.car_btn_yh_new_bott);
                    break;
                case 5:
                    helper.setImageResource(R.id.img_car_logo, R.drawable.car_btn_xz_new_bott);
                    break;
                default:
                    // Resource 0 is set instead of leaving the view alone, so a reused row does
                    // not keep an earlier vehicle's logo.
                    helper.setImageResource(R.id.img_car_logo, 0);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending list request sent under this screen's tag.
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }
}
