/*
 * Shows one highway service area: it fetches the area's details by UID, fills the text rows, photo
 * banner and map marker, and lets the user favorite it, share it or open the zoom and monitoring
 * screens. initData reads the UID, shared flag and system code from the launch intent.
 * onCreateOptionsMenu starts the first fetch after the favorite menu item is found, so the
 * response can set that item's icon. serviceAreaInfo, filled by the response, feeds the zoom,
 * monitoring and share actions. Favorite state moves between mIsFavorite, mSysFavor and
 * mFavMessage, and every request shares one tag so onDestroy can cancel them together.
 */
package com.bravivo.zhanglu.ui.highway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.base.BaseMapActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCollectList;
import com.bravivo.zhanglu.eventbus.event.EventZoomMap;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.model.SharedEventMessage;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.event.ChooseShareContactsActivity;
import com.bravivo.zhanglu.utils.MapUtil;
import com.bravivo.zhanglu.widget.BannerView;
import com.bravivo.zhanglu.widget.EmptyLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class ServiceAreaDetailActivity extends BaseMapActivity {

    /**
     * Placeholder over the content that shows the loading, network-error or no-data state; tapping
     * it reruns the detail request.
     */
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.btn_zoom)
    ImageButton btnZoom;
    @BindView(R.id.tv_camera_pile)
    TextView tvCameraPile;
    @BindView(R.id.img_mark)
    ImageView imgMark;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.tv_pile)
    TextView tvPile;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_service_device)
    TextView tvServiceDevice;
    @BindView(R.id.img_oil_station)
    ImageView imgOilStation;
    @BindView(R.id.tv_oil_station)
    TextView tvOilStation;
    @BindView(R.id.tv_oil_type)
    TextView tvOilType;
    @BindView(R.id.tv_oil_diesel)
    TextView tvOilDiesel;
    @BindView(R.id.tv_park_big)
    TextView tvParkBig;
    @BindView(R.id.tv_park_small)
    TextView tvParkSmall;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_convenience_shop)
    TextView tvConvenienceShop;
    @BindView(R.id.tv_orientation)
    TextView tvOrientation;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.tv_restaurant)
    TextView tvRestaurant;
    @BindView(R.id.tv_stay)
    TextView tvStay;
    @BindView(R.id.tv_mend_car)
    TextView tvMendCar;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.layout)
    LinearLayout mLayout;

    /**
     * 是否是转发来的
     */
    private boolean isShared;
    /**
     * 服务区UID
     */
    private String serviceUID;
    /**
     * json数据解析
     */
    private ServiceAreaInfo serviceAreaInfo;
    /**
     * Marker position from the last successful response; null until then, and passed to the zoom
     * screen.
     */
    private LatLng serviceLatLng;
    /**
     * Set once the first detail request has started, so later calls to onCreateOptionsMenu do not
     * fetch again.
     */
    private boolean isRequest;
    /**
     * 收藏菜单
     */
    private MenuItem mCollectMenuItem;

    /**
     * 收藏flag
     */
    private boolean mIsFavorite;
    /**
     * Message returned by a successful AddFavoriteInfo on this screen; when non-empty it is sent
     * as the FavoriteUID on cancel, ahead of mSysFavor.
     */
    private String mFavMessage;
    /**
     * FavoriteUID taken from the favorite info in the detail response; used for cancelling when
     * mFavMessage is empty.
     */
    private String mSysFavor;
    /**
     * System code sent with the detail request; initData replaces this default with the intent
     * extra.
     */
    private String mSystemCode = "";

    /**
     * Shared by the detail, add-favorite and remove-favorite requests, so the single cancelByTag
     * call in onDestroy stops all of them.
     */
    private static final String THIS_UI_REQUEST_TAG = "ServiceAreaDetailActivityRequestTag";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_area_detail;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Retry hook: tapping the placeholder repeats the whole detail request, including the
        // loading state.
        emptyLayout.setOnEmptyClickListener(new EmptyLayout.OnEmptyClickListener() {
            @Override
            public void onEmptyClick() {
                requestServiceAreaDetailData();
            }
        });
    }

    /**
     * Fetches GetGroupServerAreaDetailInfo for serviceUID with mSystemCode. The placeholder shows
     * loading first, then an error on failure or a tappable no-data state on a null result, and it
     * is dismissed on success.
     */
    private void requestServiceAreaDetailData() {
        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_LOADING);
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .tag(THIS_UI_REQUEST_TAG)
                .systemCode(mSystemCode)
                .methodName("GetGroupServerAreaDetailInfo")
                .field("ServiceAreaUID", serviceUID)
                .build()
                .execute(new DefaultModelCallback<ServiceAreaInfo>(ServiceAreaInfo.class) {
                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        emptyLayout.setEmptyType(EmptyLayout.EMPTY_NETWORK_ERROR);
                    }

                    @Override
                    public void onResponse(ServiceAreaInfo result, String code, String msg) {
                        // A null result leaves the views and serviceAreaInfo untouched, so later
                        // actions still see any earlier data.
                        if (result == null) {
                            emptyLayout.setEmptyType(EmptyLayout.EMPTY_NO_DATA_CLICK);
                            return;
                        }
                        emptyLayout.dismiss();
                        // Stored for the zoom, monitoring, share and favorite actions, which read
                        // it later.
                        serviceAreaInfo = result;
                        //数据设置到控件上
                        tvOrientation.setText(result.getDirectionDescription());
                        tvServiceName.setText(result.getServiceAreaName());
                        tvPile.setText(result.getPileNo());
                        String gasoline = result.getGasoline();
                        String dieselOil=result.getDieselOil();
                        // An empty gasoline value clears its row, while an empty diesel value
                        // still shows the label; for example, null for both gives an empty
                        // gasoline row and 柴油： on its own.
                        if(TextUtils.isEmpty(gasoline)){
                            tvOilType.setText("");
                        }else {
                            tvOilType.setText("" + result.getGasoline());
                        }
                        if(TextUtils.isEmpty(dieselOil)){
                            tvOilDiesel.setText("柴油：");
                        }else{
                            tvOilDiesel.setText("柴油：" + result.getDieselOil());
                        }
                         // Large parking gets no label prefix, unlike small parking; counts of 12
                         // and 30 show as 12 and 小型停车位：30.
                         tvParkBig.setText("" + result.getLargeParking());
                        tvParkSmall.setText("小型停车位：" + result.getSmallParking());
                        tvCity.setText(result.getSystemName());

                        // Only the value 1 selects 上行; 0 or any other value falls through to 下行.
                        if (result.getIsUpDown() == 1) {
                            tvDirection.setText("上行");
                        } else {
                            tvDirection.setText("下行");
                        }

                        // For the shop and restaurant rows, null and empty both show 无.
                        if (result.getSupermarket() != null) {
                            if (result.getSupermarket().equals("")) {
                                tvConvenienceShop.setText("无");

                            } else {
                                tvConvenienceShop.setText(result.getSupermarket());
                            }
                        } else {
                            tvConvenienceShop.setText("无");
                        }

                        if (result.getNoshery() != null) {
                            if (result.getNoshery().equals("")) {
                                tvRestaurant.setText("无");
                            } else {
                                tvRestaurant.setText(result.getNoshery());
                            }
                        } else {
                            tvRestaurant.setText("无");
                        }

                        // For the hotel and breakdown-service rows only an empty string shows 无;
                        // null leaves whatever text the view already holds.
                        if (result.getHotel() != null) {
                            if (result.getHotel().equals("")) {
                                tvStay.setText("无");
                            } else {
                                tvStay.setText(result.getHotel());
                            }
                        }
                        if (result.getBreakdownService() != null) {
                            if (result.getBreakdownService().equals("")) {
                                tvMendCar.setText("无");
                            } else {
                                tvMendCar.setText(result.getBreakdownService());
                            }
                        }
                        // The description block is hidden when the description is empty; otherwise
                        // the text is prefixed with eight spaces to indent its first line.
                        if (!TextUtils.isEmpty(result.getDescription())) {
                            mLayout.setVisibility(View.VISIBLE);
                            tvDescription.setText("        " + result.getDescription());
                        } else {
                            mLayout.setVisibility(View.GONE);
                        }

                        // Adds a marker with the service-area icon and name at the response
                        // coordinates, then animates the camera to it at zoom level 15.
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_service_area));
                        serviceLatLng = new LatLng(result.getLatitude(), result.getLongitude());
                        markerOptions.title(result.getServiceAreaName());
                        markerOptions.position(serviceLatLng);
                        aMap.addMarker(markerOptions);
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markerOptions.getPosition(), 15));

                        List<String> pictures = result.getServiceAreaPictures();
                        // The photo area is made visible only when the list has at least one URL,
                        // and nothing here hides it again.
                        if (pictures != null && pictures.size() > 0) {
                            llPic.setVisibility(View.VISIBLE);
                            banner.setImagesUrl(pictures);
                        }
                        // Shared views have no menu, so favorite state is read and shown only for
                        // non-shared views; a non-null favorite info marks the area as favorited
                        // and keeps its UID for cancelling.
                        if (!isShared) {
                            SysFavoriteInfo favoriteInfo = result.getFavoriteInfo();
                            if (favoriteInfo != null) {
                                mIsFavorite = true;
                                mSysFavor = favoriteInfo.getFavoriteUID();
                            }
                            mCollectMenuItem.setIcon(mIsFavorite ? R.drawable.ic_favo_has
                                    : R.drawable.ic_favo_default);
                        }
                    }
                });
    }

    /**
     * Launch helper; its extra keys must match the ones read in initData, and isShared decides
     * whether the favorite and share menu appears.
     */
    public static void startThis(Activity context, String serviceUID, boolean isShared, String systemCode) {
        Intent intent = new Intent(context, ServiceAreaDetailActivity.class);
        intent.putExtra("EXTRA_SERVICE_UID", serviceUID);
        intent.putExtra("SystemCode", systemCode);
        intent.putExtra("isShared", isShared);
        context.startActivity(intent);
    }

    /**
     * Reads the extras written by startThis; a missing isShared extra counts as not shared.
     */
    @Override
    protected void initData() {
        super.initData();
        serviceUID = getIntent().getStringExtra("EXTRA_SERVICE_UID");
        isShared = getIntent().getBooleanExtra("isShared", false);
        mSystemCode = getIntent().getStringExtra("SystemCode");
    }

    /**
     * Hands the position and data to MapZoomActivity through a sticky event, which the new screen
     * can read after it starts; both values are null until the first response.
     */
    @OnClick(R.id.btn_zoom)
    public void clickMapZoom() {
        EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_HIGH_WATCH_DETALL", serviceLatLng, serviceAreaInfo));
        super.openActivity(MapZoomActivity.class);
    }

    /**
     * Passes this area's name, UID, road UID and system code, all taken from the last response, to
     * the monitoring list screen.
     */
    @OnClick(R.id.btn_monitoring)
    public void doClickMonitoring() {
        Bundle args = new Bundle();
        args.putString("EXTRA_TOLL_NAME", serviceAreaInfo.getServiceAreaName());
        args.putString("EXTRA_TOLL_UID", serviceAreaInfo.getServiceAreaUID());
        args.putString("EXTRA_TOLL_ROAD_UID", serviceAreaInfo.getRoadUID());
        args.putString("SystemCode", serviceAreaInfo.getSystemCode());
        openActivity(ServiceMonitoringListActivity.class, args);
    }

    @Override
    protected String setToolBarTitle() {
        return "服务区详情";
    }

    /**
     * Clears the banner's resources and cancels every pending request with this screen's tag
     * before the base class tears down.
     */
    @Override
    public void onDestroy() {
        banner.clearResource();
        RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
        super.onDestroy();
    }

    /**
     * Inflates the favorite and share menu only for non-shared views; otherwise mCollectMenuItem
     * stays null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isShared) {
            getMenuInflater().inflate(R.menu.menu_event_history_detail, menu);
            mCollectMenuItem = menu.findItem(R.id.menu_favo);
        }
        // 联网请求服务区详情
        if (!isRequest) {
            requestServiceAreaDetailData();
            isRequest = true;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_favo:
                favoEvent();
                break;
            case R.id.menu_share:
                // Sharing needs loaded data, so the share item does nothing before the first
                // response.
                if (serviceAreaInfo != null) {
                    SharedEventMessage sharedEventMessage = new SharedEventMessage();
                    sharedEventMessage.setEventId(serviceAreaInfo.getServiceAreaUID());
                    sharedEventMessage.setEventType(4);
                    sharedEventMessage.setStationName(serviceAreaInfo.getServiceAreaName());
                    // The pile text joins the pile number and distance with a plus, so K100 and
                    // 200 become K100+200; the message is posted sticky so the next screen can
                    // read it after it opens.
                    sharedEventMessage.setEventPile(serviceAreaInfo.getPileNo() + "+" + serviceAreaInfo.getPileDistance());
                    EventUtil.postStickyEvent(sharedEventMessage);
                    openActivity(ChooseShareContactsActivity.class);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the favorite: a favorited area is removed, and an unfavorited one is added if its
     * details have loaded; otherwise a toast asks the user to retry.
     */
    private void favoEvent() {
        if (mIsFavorite) {
            // 取消收藏
            cancelFavorite(TextUtils.isEmpty(mFavMessage) ? mSysFavor : mFavMessage);
        } else {
            if (serviceAreaInfo != null) {
                // 开始收藏
                requestFavorite(serviceAreaInfo.getServiceAreaUID());
            } else {
                ToastUtils.showShortToast("收藏失败，请重新尝试");
            }
        }
    }

    /**
     * Calls RemoveFavoriteInfo with BaseDataHelper's system code rather than mSystemCode, and
     * shows a loading dialog from onBefore until the response or failure arrives.
     */
    private void cancelFavorite(final String mUID) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("RemoveFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("FavoriteUID", mUID)
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        // Only state 1 counts as removed; any other state leaves mIsFavorite and
                        // the icon unchanged.
                        if (result.getState() == 1) {
                            mIsFavorite = false;
                            mCollectMenuItem.setIcon(R.drawable.ic_favo_default);
                            // Tells EventCollectList listeners that favorites changed; because the
                            // event is sticky, a screen that subscribes later still receives it.
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog(R.string.toast_collect_cancel);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
                    }
                });
    }

    /**
     * Calls AddFavoriteInfo with the area's UID and favorite type 6, using BaseDataHelper's system
     * code. State 1 switches the icon to favorited; other states and failures only show a toast.
     */
    private void requestFavorite(String mUID) {
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("AddFavoriteInfo")
                .tag(THIS_UI_REQUEST_TAG)
                .field("ObjUID", mUID)
                .field("FavoriteType", "6")// 服务区6
                .build()
                .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {

                    @Override
                    public void onResponse(EditedResultInfo result, String code, String msg) {
                        hideLoadingDialog();
                        if (result.getState() == 1) { // 收藏成功
                            mIsFavorite = true;
                            mCollectMenuItem.setIcon(R.drawable.ic_favo_has);
                            EventUtil.postStickyEvent(new EventCollectList(true));
                            // The returned message is kept and used as the FavoriteUID for a later
                            // cancel on this screen.
                            mFavMessage = result.getMessage();
                            ToastUtils.showShortToast(R.string.toast_collect_success);
                        } else {
                            ToastUtils.showShortToast(R.string.toast_collect_loser);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoadingDialog(R.string.toast_collect_now);
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        hideLoadingDialog();
                        ToastUtils.showShortToast(R.string.toast_collect_loser);
                    }
                });
    }
}
