/*
 * Shows a pull-to-refresh list of road sections fetched from the server; each row shows a name,
 * total length, image and event icons. Data is requested on initData, on each pull gesture and on
 * every onRestart, always through requestData. Its callbacks drive the spinner, the empty layout
 * and the adapter. Tapping a row opens HighWayEventStatisticActivity with that row's record, and
 * tapping the header search label opens SearchOfRoadActivity. Every request carries one tag, and
 * onDestroy cancels requests by that tag.
 */
package com.bravivo.zhanglu.ui.highway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.busdanger.FMHighWayRoadRecordInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.busdanger.SearchOfRoadActivity;
import com.bravivo.zhanglu.utils.ImageUtils;
import com.bravivo.zhanglu.widget.CustomItemDecoration;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class RoadPerceptionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Shared by requestData and onDestroy; cancellation only reaches requests built with this
	 * exact tag.
	 */
	private final String THIS_UI_REQUEST_TAG = "RoadPerceptionActivity request tag";
	@BindView(R.id.emptyLayout)
	EmptyLayout emptyLayout;
	@BindView(R.id.refresh_common)
	SwipeRefreshLayout refresh;
	@BindView(R.id.recycler_common)
	RecyclerView recycler;
	private ItemAdapter itemAdapter;
	/**
	 * Extra key under which the tapped row's FMHighWayRoadRecordInfo is put into the intent for
	 * HighWayEventStatisticActivity.
	 */
	public final static String PARCELABLE = "PARCELABLE";
	public final static String TOTAL_LENGTH = "TOTAL_LENGTH";
	public final static String SERVICE_COUNT = "SERVICE_COUNT";
	public final static String SYSTEM_NAME = "SYSTEM_NAME";

	@Override
	public void onDestroy() {
		// Cancels this screen's in-flight requests before super.onDestroy() runs, so no pending
		// fetch keeps going for a closed screen.
		RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads on return from another screen, such as the statistic or search screen opened
		// from here, so the list does not stay stale.
		onRefresh();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_road_perception;
	}

	@Override
	protected String setToolBarTitle() {
		return "路段感知";
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		refresh.setColorSchemeColors(mContext.getResources().getColor(R.color.colorPrimary));
		refresh.setOnRefreshListener(this);
		// Creates itemAdapter, which the response callback in requestData writes into; it must
		// exist before any response arrives.
		initAdapter();
	}

	@Override
	protected void initData() {
		super.initData();
		requestData();
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	private void initAdapter() {
		View headerView = View.inflate(this, R.layout.include_custom_search_view, null);
		TextView tvSearch = (TextView) headerView.findViewById(R.id.et_search);
		tvSearch.setText("请输入路段名称");
		recycler.setLayoutManager(new LinearLayoutManager(this));
		int padHeight = (int) getResources().getDimension(R.dimen.spacing_tiny);
		recycler.addItemDecoration(new CustomItemDecoration(padHeight));
		// Starts empty; rows arrive only through setNewData in the response callback.
		recycler.setAdapter(itemAdapter = new ItemAdapter(this, new ArrayList<>()));
		itemAdapter.addHeaderView(headerView);
		itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The position is passed straight to getItem to fetch the tapped record from the
				// adapter's data.
				FMHighWayRoadRecordInfo info = (FMHighWayRoadRecordInfo) adapter.getItem(position);
				Intent intent = new Intent(mContext, HighWayEventStatisticActivity.class);
				intent.putExtra(PARCELABLE, info);
				mContext.startActivity(intent);
			}
		});
		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent send = new Intent(RoadPerceptionActivity.this, SearchOfRoadActivity.class);
				send.putExtra("FROM", "RoadPerception");
				startActivity(send);
			}
		});
	}

	private void requestData() {
		// onBefore turns the spinner on, and both onResponse and onFail turn it off, so every
		// finished request stops it whether it succeeded or not.
		new RequestManager.Builder()
				.url(Api.API_USER_DATA)
				.tag(THIS_UI_REQUEST_TAG)
				.systemCode(BaseDataHelper.getSystemCode())
				.methodName("GetAllSystem")
				.field("keywords", "")
				.field("osType", "1")
				.build()
				.execute(new DefaultListCallback<FMHighWayRoadRecordInfo>(FMHighWayRoadRecordInfo.class) {
					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						refresh.setRefreshing(true);
					}

					@Override
					public void onResponse(List<FMHighWayRoadRecordInfo> response, String code, String msg) {
						super.onResponse(response, code, msg);
						refresh.setRefreshing(false);
						// Null and empty lists are treated the same: both show the no-data message
						// instead of the list.
						if (response == null || response.size() == 0) {
							emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA, getString(R.string.event_no_event));
						} else {
							emptyLayout.dismiss();
							// setNewData replaces the whole list rather than appending, so a
							// refresh never duplicates rows.
							itemAdapter.setNewData(response);
						}
					}

					@Override
					public void onFail(Call call, Exception e, int id) {
						super.onFail(call, e, id);
						// A failed request shows the network-error state; the adapter's rows are
						// left as they were.
						emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
						refresh.setRefreshing(false);
					}
				});
	}

	/**
	 * Static, so it holds no hidden reference to the activity; the Context it needs for image
	 * loading is passed in and kept explicitly.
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
			// If getTotalLength() returns 128, the text reads 总里程:128km; the value is concatenated
			// as is, with no rounding or formatting.
			helper.setText(R.id.tv_distance, "总里程:" + item.getTotalLength() + "km");
			ImageUtils.showImage(context, item.getRoadPicUrl(), (ImageView) helper.getView(R.id.iv_logo));
			boolean hasAccidentEvent = item.isHasAccidentEvent();
			boolean hasConstructEvent = item.isHasConstructEvent();
			boolean hasOtherEvent = item.isHasOtherEvent();
			// The icon row shows when at least one flag is set, and each icon follows its own
			// flag. For a row with only an accident, layout_icon and iv_1 show while iv_2 and iv_3
			// are hidden.
			helper.setVisible(R.id.layout_icon, hasAccidentEvent || hasConstructEvent || hasOtherEvent);
			helper.setVisible(R.id.iv_1, hasAccidentEvent);
			helper.setVisible(R.id.iv_2, hasConstructEvent);
			helper.setVisible(R.id.iv_3, hasOtherEvent);
		}
	}
}
