/*
 * Binds a strip of road facility nodes, one row per node, using four layouts chosen by view type:
 * end points, toll stations, hubs and service areas. Every node binder ends in
 * controlDeviceAndService. That method sorts the node's up-direction and down-direction devices by
 * type code into lists and shows an icon only for non-empty lists. Clicking an icon opens a device
 * list screen with that list. Direction labels come from setDirectionName; rows bound before it is
 * called get null label text. Camera lists open only when the permission string read at
 * construction contains "P0502,", and otherwise a toast is shown.
 */
package com.bravivo.zhanglu.adapter;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.facility.RoadRelationInfo;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.FacilityItemInfo;
import com.bravivo.zhanglu.ui.highway.DeviceListCMSActivity;
import com.bravivo.zhanglu.ui.highway.DeviceListCOActivity;
import com.bravivo.zhanglu.ui.highway.DeviceListCameraActivity;
import com.bravivo.zhanglu.ui.highway.DeviceListVDActivity;
import com.bravivo.zhanglu.ui.highway.ServiceAreaDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class FacilityWatchListAdapter extends BaseMultiItemQuickAdapter<FacilityItemInfo, BaseViewHolder> {

    /**
     * These are the Intent extra keys that openDeviceListActivity puts each device list under, one
     * key per device kind.
     */
    public static final String EXTRA_CO_LIST = "EXTRA_CO_LIST";
    public static final String EXTRA_VD_LIST = "EXTRA_VD_LIST";
    public static final String EXTRA_CAMERA_LIST = "EXTRA_CAMERA_LIST";
    public static final String EXTRA_BOARD_LIST = "EXTRA_BOARD_LIST";
    /**
     * These direction names are set by setDirectionName and written into view_left and view_right
     * of every bound row.
     */
    private String down;
    private String up;
    //服务区信息
    private ServiceAreaInfo mServiceAreaInfo;
    /**
     * This permission string is read once in the constructor, so later changes to the stored value
     * are not seen by this adapter.
     */
    private String mPower;

    public FacilityWatchListAdapter(List<FacilityItemInfo> data) {
        super(data);
        mPower = BaseDataHelper.getBaseDataByKey("keyPermission");
        // View types 0 to 3 are paired with layouts here, and convert dispatches on the same
        // numbers, so both places must change together.
        addItemType(0, R.layout.item_facility_watch_start_end);
        addItemType(1, R.layout.item_facility_watch_station);
        addItemType(2, R.layout.item_facility_watch_hub);
        addItemType(3, R.layout.item_facility_watch_service);
    }

    /**
     * Parameters are taken as up then down; rows already bound keep their old labels until they
     * are rebound.
     */
    public void setDirectionName(String up, String down) {
        this.up = up;
        this.down = down;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FacilityItemInfo facilityItemInfo) {
        // The switch reads the holder's view type rather than the item, and unknown types bind
        // nothing.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                controlStartEnd(baseViewHolder, facilityItemInfo);
                break;
            case 1:
                controlStationNode(baseViewHolder, facilityItemInfo);
                break;
            case 2:
                controlHubNode(baseViewHolder, facilityItemInfo);
                break;
            case 3:
                controlServiceNode(baseViewHolder, facilityItemInfo);
                break;
            default:
                break;
        }
    }

    //起始点
    private void controlStartEnd(BaseViewHolder holder, FacilityItemInfo info) {
        TextView btnStation = holder.getView(R.id.btn_station_name);
        btnStation.setText(info.getMergeName());
        View view = holder.getView(R.id.ll_device_container);
        // Only the last row hides its device container, so an end point in the final position
        // shows just its name while one at the top keeps its device icons.
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // This still runs for the last row and sets icon visibility inside the hidden container.
        controlDeviceAndService(holder, info);
    }

    //收费站
    private void controlStationNode(BaseViewHolder holder, FacilityItemInfo info) {
        TextView btnStation = holder.getView(R.id.btn_station_name);
        btnStation.setText(info.getMergeName());
        // A tap on the name is passed through the adapter's child click mechanism to whatever
        // listener the host registered.
        holder.addOnClickListener(R.id.btn_station_name);
        controlDeviceAndService(holder, info);
    }

    //服务区
    private void controlServiceNode(BaseViewHolder holder, FacilityItemInfo info) {
        // The field is overwritten on every service row bind, so it holds whichever service area
        // was bound most recently.
        mServiceAreaInfo = JSON.parseObject(info.getMergeJson(), ServiceAreaInfo.class);
        // each item keeps its own service area for its click handlers
        final ServiceAreaInfo serviceAreaInfo = mServiceAreaInfo;
        TextView btnServiceLeft = holder.getView(R.id.btn_service_left);
        TextView btnServiceRight = holder.getView(R.id.btn_service_right);
        // IsUpDown 1 shows the left button and any other value shows the right. INVISIBLE keeps
        // the hidden button's space in the layout.
        if (mServiceAreaInfo.getIsUpDown() == 1) {
            btnServiceLeft.setVisibility(View.VISIBLE);
            btnServiceRight.setVisibility(View.INVISIBLE);
        } else {
            btnServiceLeft.setVisibility(View.INVISIBLE);
            btnServiceRight.setVisibility(View.VISIBLE);
        }
        // Both buttons get the name because either one may be the visible one.
        btnServiceLeft.setText(info.getMergeName());
        btnServiceRight.setText(info.getMergeName());
        holder.addOnClickListener(R.id.btn_station_name);
        TextView tvLeft = holder.getView(R.id.view_left);
        TextView tvRight = holder.getView(R.id.view_right);
        tvLeft.setText(up);
        tvRight.setText(down);
        controlDeviceAndService(holder, info);
        // These buttons use direct listeners, so the detail screen opens here with the captured
        // area's UID and system code.
        btnServiceRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ServiceAreaDetailActivity.class);
                intent.putExtra("EXTRA_SERVICE_UID", serviceAreaInfo.getServiceAreaUID());
                intent.putExtra("SystemCode", serviceAreaInfo.getSystemCode());
                mContext.startActivity(intent);
            }
        });
        btnServiceLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ServiceAreaDetailActivity.class);
                intent.putExtra("EXTRA_SERVICE_UID", serviceAreaInfo.getServiceAreaUID());
                intent.putExtra("SystemCode", serviceAreaInfo.getSystemCode());
                mContext.startActivity(intent);
            }
        });

    }

    //枢纽
    private void controlHubNode(BaseViewHolder holder, FacilityItemInfo info) {
        TextView btnStation = holder.getView(R.id.btn_station_name);

        btnStation.setText(info.getMergeName());
        TextView btnLeftHub = holder.getView(R.id.btn_left_hub);
        TextView btnRightHub = holder.getView(R.id.btn_right_hub);
        holder.addOnClickListener(R.id.btn_left_hub);
        holder.addOnClickListener(R.id.btn_right_hub);
        String hubJson = info.getMergeJson();
        // The merge JSON holds an array of roads that meet at this hub.
        List<RoadRelationInfo> modelList = JSON.parseArray(hubJson, RoadRelationInfo.class);
        StringBuilder sb = new StringBuilder();
        for (RoadRelationInfo model : modelList) {
            // Visibility is reset on every pass, so the last relation decides it. For example,
            // IsTwoWay values [0, 1] leave the left button visible and the right button gone. A
            // value outside 0 to 2 keeps the state from the previous pass.
            switch (model.getIsTwoWay()) {
                case 0:
                    btnLeftHub.setVisibility(View.VISIBLE);
                    btnRightHub.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    btnLeftHub.setVisibility(View.VISIBLE);
                    btnRightHub.setVisibility(View.GONE);
                    break;
                case 2:
                    btnLeftHub.setVisibility(View.GONE);
                    btnRightHub.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Each road name is followed by a comma, which leaves a trailing comma after the loop.
            sb.append(model.getCrossRoadName() + ",");
        }
        // The final comma is removed, for example "S1,G2," becomes "S1,G2"; both hub buttons show
        // the same joined names.
        String roadCode = sb.toString().substring(0, sb.toString().length() - 1);
        btnLeftHub.setText(roadCode);
        btnRightHub.setText(roadCode);
        controlDeviceAndService(holder, info);

    }

    //设备状态
    private void controlDeviceAndService(BaseViewHolder holder, FacilityItemInfo info) {
        //设备分方向
        TextView tvLeft = holder.getView(R.id.view_left);
        TextView tvRight = holder.getView(R.id.view_right);
        tvLeft.setText(up);
        tvRight.setText(down);
        //CO检测器
        ImageButton btnCoLeft = holder.getView(R.id.btn_co_left);
        //情报板
        ImageButton btnBoardLeft = holder.getView(R.id.btn_board_left);
        //VD检测器
        ImageButton btnVdLeft = holder.getView(R.id.btn_vd_left);
        //摄像机
        ImageButton btnCameraLeft = holder.getView(R.id.btn_camera_left);
        //CO检测器
        ImageButton btnCoRight = holder.getView(R.id.btn_co_right);
        //情报板
        ImageButton btnBoardRight = holder.getView(R.id.btn_board_right);
        //VD检测器
        ImageButton btnVdRight = holder.getView(R.id.btn_vd_right);
        //摄像机
        ImageButton btnCameraRight = holder.getView(R.id.btn_camera_right);

        // Each of the eight icon ids is also registered for the adapter's child click listener.
        holder.addOnClickListener(R.id.btn_co_left);

        holder.addOnClickListener(R.id.btn_board_left);
        holder.addOnClickListener(R.id.btn_vd_left);
        holder.addOnClickListener(R.id.btn_camera_left);
        holder.addOnClickListener(R.id.btn_co_right);
        holder.addOnClickListener(R.id.btn_board_right);
        holder.addOnClickListener(R.id.btn_vd_right);
        holder.addOnClickListener(R.id.btn_camera_right);

        // Fresh lists are built on each bind and captured by this row's listeners, so a click
        // always sends the devices of the row as it was last bound.
        List<BasicDevice> upVDList = new ArrayList<>();
        List<BasicDevice> upCameraList = new ArrayList<>();
        List<BasicDevice> upBoardList = new ArrayList<>();
        List<BasicDevice> upCOList = new ArrayList<>();
        List<BasicDevice> downVDList = new ArrayList<>();
        List<BasicDevice> downCameraList = new ArrayList<>();
        List<BasicDevice> downBoardList = new ArrayList<>();
        List<BasicDevice> downCOList = new ArrayList<>();
        List<BasicDevice> upWayDevices = info.getUpWayDevices();
        List<BasicDevice> downWayDevices = info.getDownWayDevices();
        // A null or empty list leaves that side's four lists empty, so all of its icons are set to
        // GONE below.
        if (upWayDevices != null && upWayDevices.size() > 0) {
            for (BasicDevice upWayDevice : upWayDevices) {
                int type = upWayDevice.getDeviceType();
                // Type 1 goes to the VD list, 4 to camera, 2 to board and 8 to CO; other type
                // codes are ignored.
                if (1 == type) {
                    upVDList.add(upWayDevice);

                } else if (4 == type) {
                    upCameraList.add(upWayDevice);

                } else if (2 == type) {
                    upBoardList.add(upWayDevice);

                } else if (8 == type) {
                    upCOList.add(upWayDevice);
                }
            }
        }
        if (downWayDevices != null && downWayDevices.size() > 0) {
            for (BasicDevice downWayDevice : downWayDevices) {
                int type = downWayDevice.getDeviceType();
                // Separate ifs are used here, but a device has one type, so it lands in at most
                // one list, as in the up loop.
                if (1 == type) {
                    downVDList.add(downWayDevice);
                }
                if (4 == type) {
                    downCameraList.add(downWayDevice);
                }
                if (2 == type) {
                    downBoardList.add(downWayDevice);
                }
                if (8 == type) {
                    downCOList.add(downWayDevice);
                }
            }
        }
        // Left icons reflect the up-direction lists and right icons the down-direction lists; GONE
        // also removes the icon's space.
        if (upVDList.size() > 0) {
            btnVdLeft.setVisibility(View.VISIBLE);
        } else {
            btnVdLeft.setVisibility(View.GONE);
        }
        if (upCameraList.size() > 0) {
            btnCameraLeft.setVisibility(View.VISIBLE);
        } else {
            btnCameraLeft.setVisibility(View.GONE);
        }
        if (upBoardList.size() > 0) {
            btnBoardLeft.setVisibility(View.VISIBLE);
        } else {
            btnBoardLeft.setVisibility(View.GONE);
        }
        if (upCOList.size() > 0) {
            btnCoLeft.setVisibility(View.VISIBLE);
        } else {
            btnCoLeft.setVisibility(View.GONE);

        }

        if (downVDList.size() > 0) {
            btnVdRight.setVisibility(View.VISIBLE);
        } else {
            btnVdRight.setVisibility(View.GONE);
        }

        if (downCameraList.size() > 0) {
            btnCameraRight.setVisibility(View.VISIBLE);
        } else {
            btnCameraRight.setVisibility(View.GONE);

        }
        if (downBoardList.size() > 0) {
            btnBoardRight.setVisibility(View.VISIBLE);
        } else {
            btnBoardRight.setVisibility(View.GONE);
        }
        if (downCOList.size() > 0) {
            btnCoRight.setVisibility(View.VISIBLE);
        } else {
            btnCoRight.setVisibility(View.GONE);
        }
        //点击设备图标跳转到对应的设备列表页面
        btnBoardLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast holds because each list was created as an ArrayList above.
                openDeviceListActivity(EXTRA_BOARD_LIST, DeviceListCMSActivity.class, (ArrayList<? extends Parcelable>) upBoardList);
            }
        });
        btnCameraLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs at click time. The trailing comma keeps a longer code such as
                // "P05021," from matching.
                if (mPower.contains("P0502,")) {
                    openDeviceListActivity(EXTRA_CAMERA_LIST, DeviceListCameraActivity.class, (ArrayList<? extends Parcelable>) upCameraList);
                } else {
                    ToastUtils.showShortToast(R.string.toast_power_impose);
                }

            }
        });
        btnVdLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeviceListActivity(EXTRA_VD_LIST, DeviceListVDActivity.class, (ArrayList<? extends Parcelable>) upVDList);
            }
        });
        btnCoLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeviceListActivity(EXTRA_CO_LIST, DeviceListCOActivity.class, (ArrayList<? extends Parcelable>) upCOList);
            }
        });

        btnBoardRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeviceListActivity(EXTRA_BOARD_LIST, DeviceListCMSActivity.class, (ArrayList<? extends Parcelable>) downBoardList);
            }
        });
        btnCameraRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This applies the same permission rule as the left camera icon.
                if (mPower.contains("P0502,")) {
                    openDeviceListActivity(EXTRA_CAMERA_LIST, DeviceListCameraActivity.class, (ArrayList<? extends Parcelable>) downCameraList);
                } else {
                    ToastUtils.showShortToast(R.string.toast_power_impose);
                }
            }
        });
        btnVdRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeviceListActivity(EXTRA_VD_LIST, DeviceListVDActivity.class, (ArrayList<? extends Parcelable>) downVDList);
            }
        });
        btnCoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDeviceListActivity(EXTRA_CO_LIST, DeviceListCOActivity.class, (ArrayList<? extends Parcelable>) downCOList);
            }
        });

    }

    /**
     * The class is a raw Class, and the list is put under the given key for the started screen to
     * read.
     */
    private void openDeviceListActivity(String extraKey, Class clazz, ArrayList<? extends Parcelable> deviceList) {
        Intent intent = new Intent(mContext, clazz);
        intent.putParcelableArrayListExtra(extraKey, deviceList);
        mContext.startActivity(intent);
    }

}
