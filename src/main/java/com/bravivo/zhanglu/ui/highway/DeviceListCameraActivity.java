/*
 * Shows a list of devices passed in the launching Intent under EXTRA_CAMERA_LIST, and hands a
 * tapped device to DeviceCameraDetailActivity. initView runs initRecyclerView. That method sets
 * the layout manager and the tap listener before it reads the list, so the listener is in place
 * even when no adapter gets set. A tap builds an EventCameraDetail from the item and sends it
 * through EventUtil as both a sticky and a plain event. It then opens the detail screen with the
 * item's play source in a Bundle.
 */
package com.bravivo.zhanglu.ui.highway;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.DeviceListAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCameraDetail;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.List;

public class DeviceListCameraActivity extends BaseActivity {



    public static final int EXTRA_PLAY = 101;

    public static final String EXTRA_CAMERA_MODEL = "EXTRA_CAMERA_MODEL";

    public static final String EXTRA_CAMERA_LIST = "EXTRA_CAMERA_LIST";

    public static final String EXTRA_PLAY_SOURCE = "EXTRA_PLAY_SOURCE";

    @BindView(R.id.recycler_common)
    RecyclerView recyclerCommon;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_page;
    }

    @Override
    protected String setToolBarTitle() {
        return "摄像枪列表";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerCommon.setLayoutManager(new LinearLayoutManager(this));
        recyclerCommon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing is filled in, posted or opened for a null item, because of the check
                // below.
                BasicDevice model = (BasicDevice) adapter.getItem(position);

                EventCameraDetail eventCameraDetail =  new EventCameraDetail();

                if (model==null) {
                    return;
                }

                eventCameraDetail.setCameraModel(model);
                eventCameraDetail.setDirectionType(model.getDirection());

                // The same event object goes out through both calls, sticky first.
                EventUtil.postStickyEvent(eventCameraDetail);

                EventUtil.postEvent(eventCameraDetail);

                String playSource = model.getPlaySource();

                Bundle bundle = new Bundle();
                // This key is the same string as DeviceListMonitoringActivity.EXTRA_PLAY_VIDCE,
                // and 101 equals EXTRA_PLAY.
                bundle.putInt("EXTRA_PLAY_VIDCE",101);
                bundle.putString(EXTRA_PLAY_SOURCE,playSource);

                openActivity(DeviceCameraDetailActivity.class,bundle);
            }
        });

            // getParcelableArrayListExtra returns null when the extra is absent.
            List<BasicDevice> cameraList =  getIntent().getParcelableArrayListExtra(EXTRA_CAMERA_LIST);


        // A missing or empty list returns before setAdapter, so the RecyclerView has no adapter
        // and the empty layout is left as the layout inflates it.
        if (cameraList==null || cameraList.size()==0){
            return;
        }

        DeviceListAdapter adapter = new DeviceListAdapter(cameraList);

        recyclerCommon.setAdapter(adapter);
    }


}
