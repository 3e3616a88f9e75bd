/*
 * Loads the user's personal settings from the server, decodes the alarm-switch JSON string held
 * inside them, and mirrors each flag onto one toggle. Each tap on one of the seven toggles writes
 * its new state back into that JSON and saves the whole settings object again. initData and the
 * empty layout's retry click both run personalSetData, whose callback fills settingInfo and
 * alarmContent; onClick depends on both fields already being set. Every request carries TAG so
 * onDestroy can cancel whatever is still in flight.
 */
package com.bravivo.zhanglu.ui.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.user.AlarmContent;
import com.bravivo.runonemodel.user.SysPersonalSettingInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.widget.EmptyLayout;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 消息设置
 */
public class MessageSettingActivity extends BaseActivity {
	/**
	 * Tag shared by the load and save requests, so cancelByTag in onDestroy stops both kinds at
	 * once.
	 */
	private static final String TAG = "MessageSettingActivity";
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tog_road_administration)
	ToggleButton togRoadAdministration;
	@BindView(R.id.tog_administration)
	ToggleButton togAdministration;
	@BindView(R.id.tog_traffic)
	ToggleButton togTraffic;
	@BindView(R.id.tog_construction)
	ToggleButton togConstruction;
	@BindView(R.id.tog_help)
	ToggleButton togHelp;
	@BindView(R.id.tog_maintain)
	ToggleButton togMaintain;
	@BindView(R.id.tog_bus_danger)
	ToggleButton togBusDanger;
	@BindView(R.id.emptyLayout)
	EmptyLayout emptyLayout;

	/**
	 * The last object returned by GetSysPersonalSettingInfo, kept whole so a save sends all its
	 * other fields back unchanged alongside the updated alarm JSON.
	 */
	private SysPersonalSettingInfo settingInfo;
	/**
	 * Decoded form of settingInfo's alarm content; toggles are filled from it and taps write into
	 * it.
	 */
	private AlarmContent alarmContent;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message_setting;
	}

	@Override
	protected String setToolBarTitle() {
		return getString(R.string.title_msg_setting);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Lets the user re-run the load from any empty, no-data or error state the layout is
		// showing.
		emptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
			@Override
			public void onEmptyClick() {
				personalSetData();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		personalSetData();
	}

	/**
	 * 请求用户配置
	 */
	private void personalSetData() {
		// onBefore shows the loading state, onFail shows the network error state, and onResponse
		// either shows the no-data state or dismisses the layout and fills the toggles.
		new RequestManager.Builder()
				.url(Api.API_USER_DATA)
				.systemCode(BaseDataHelper.getSystemCode())
				.tag(TAG)
				.methodName("GetSysPersonalSettingInfo")
				.build()
				.execute(new DefaultModelCallback<SysPersonalSettingInfo>(SysPersonalSettingInfo.class) {

					@Override
					public void onResponse(SysPersonalSettingInfo result, String errorCode, String errorMessage) {
						// A null result and an empty alarm string both end in the click-to-retry
						// state and leave the toggles as they were.
						if (result == null) {
							emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
							return;
						}
						// settingInfo is stored before the alarm string is checked, so it is kept
						// even when the screen then shows no data.
						settingInfo = result;
						String strAlarmContent = result.getAlarmContent();
						if (TextUtils.isEmpty(strAlarmContent)) {
							emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
							return;
						}
						emptyLayout.dismiss();
						alarmContent = JSON.parseObject(strAlarmContent, AlarmContent.class);
						setToggleCheckState();
					}

					@Override
					public void onBefore(Request request, int id) {
						emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
					}

					@Override
					public void onFail(Call call, Exception e, int id) {
						super.onFail(call, e, id);
						emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
					}
				});
	}

	/**
	 * 设置按钮选中情况
	 */
	private void setToggleCheckState() {
		// Each toggle maps to one flag by name as it stands, e.g. togHelp to RescueVehicle and
		// togMaintain to CuringVehicle; togTraffic has no test here but is set like the rest.
		togBusDanger.setChecked(alarmContent.isBusDangerousAlarm());
		togHelp.setChecked(alarmContent.isRescueVehicleAlarm());
		togMaintain.setChecked(alarmContent.isCuringVehicleAlarm());
		togAdministration.setChecked(alarmContent.isAdministrativeVehicleAlarm());
		togRoadAdministration.setChecked(alarmContent.isHighwaysVehicleAlarm());
		togConstruction.setChecked(alarmContent.isConstructionEventAlarm());
		togTraffic.setChecked(alarmContent.isTrafficAccidentAlarm());
	}

	@OnClick({R.id.tog_road_administration, R.id.tog_administration, R.id.tog_help, R.id.tog_maintain,
			R.id.tog_traffic, R.id.tog_construction, R.id.tog_bus_danger})
	public void onClick(View view) {
		// A ToggleButton flips its own checked state before click listeners run, so isChecked is
		// already the new value; e.g. tapping an unchecked togTraffic gives isChecked true and
		// setTrafficAccidentAlarm(true).
		switch (view.getId()) {
			case R.id.tog_road_administration:
				if (togRoadAdministration.isChecked())
					alarmContent.setHighwaysVehicleAlarm(true);
				else
					alarmContent.setHighwaysVehicleAlarm(false);
				break;
			case R.id.tog_administration:
				if (togAdministration.isChecked())
					alarmContent.setAdministrativeVehicleAlarm(true);
				else
					alarmContent.setAdministrativeVehicleAlarm(false);
				break;
			case R.id.tog_help:
				if (togHelp.isChecked())
					alarmContent.setRescueVehicleAlarm(true);
				else
					alarmContent.setRescueVehicleAlarm(false);
				break;
			case R.id.tog_maintain:
				if (togMaintain.isChecked())
					alarmContent.setCuringVehicleAlarm(true);
				else
					alarmContent.setCuringVehicleAlarm(false);
				break;
			case R.id.tog_bus_danger:
				if (togBusDanger.isChecked())
					alarmContent.setBusDangerousAlarm(true);
				else
					alarmContent.setBusDangerousAlarm(false);
				break;
			case R.id.tog_traffic:
				if (togTraffic.isChecked())
					alarmContent.setTrafficAccidentAlarm(true);
				else
					alarmContent.setTrafficAccidentAlarm(false);
				break;
			case R.id.tog_construction:
				if (togConstruction.isChecked())
					alarmContent.setConstructionEventAlarm(true);
				else
					alarmContent.setConstructionEventAlarm(false);
				break;
		}
		// The whole alarmContent is re-serialized, unchanged flags included, because settingInfo
		// holds it only as a JSON string.
		settingInfo.setAlarmContent(JSON.toJSONString(alarmContent));
		postSettingInfo();
	}

	/**
	 * 更新用户配置
	 */
	private void postSettingInfo() {
		// Sends the full settingInfo as one JSON field; on failure only a toast appears, while the
		// toggle and alarmContent keep the new value.
		new RequestManager.Builder()
				.url(Api.API_USER_DATA)
				.systemCode(BaseDataHelper.getSystemCode())
				.methodName("SaveSysPersonalSettingInfo")
				.tag(TAG)
				.field("SysPersonalSettingInfo", JSON.toJSONString(settingInfo))
				.build()
				.execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
					@Override
					public void onResponse(EditedResultInfo result, String errorCode, String errorMessage) {
						if (result == null) {
							ToastUtils.showShortToast(R.string.toast_request_error);
							return;
						}
						// A state of 0 counts as failure; any other state passes with no message.
						if (result.getState() == 0) {
							ToastUtils.showShortToast(R.string.toast_request_error);
						}
					}

					@Override
					public void onFail(Call call, Exception e, int id) {
						super.onFail(call, e, id);
						ToastUtils.showShortToast(R.string.toast_request_error);
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any load or save still pending for this screen.
		RequestManager.cancelByTag(TAG);
	}
}
