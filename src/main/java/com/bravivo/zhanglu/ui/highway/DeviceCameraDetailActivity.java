/*
 * Shows one highway camera: its marker on an AMap map, its name, pile number and direction, a
 * refreshable list of snapshot pictures, and a live video player that is loaded on request into a
 * fragment. The device arrives as a sticky EventCameraDetail. Its handler fills the labels, builds
 * the list of cameras on the same road from cached base data, and fetches the pictures. When the
 * cache is empty it first downloads every camera and caches it. The up and down labels move to the
 * neighbouring camera in sorted order and reload everything for it. The favorite and share menu
 * appears only when the screen is not opened as shared, and every request carries one tag so that
 * onDestroy can cancel them together.
 */
package com.bravivo.zhanglu.ui.highway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.BaseDataUtil;
import com.bravivo.framework.utils.EmptyUtils;
import com.bravivo.framework.utils.ToastUtils;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.user.SysFavoriteInfo;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.adapter.CameraPicAdapter;
import com.bravivo.zhanglu.base.BaseActivity;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventCameraDetail;
import com.bravivo.zhanglu.eventbus.event.EventCollectList;
import com.bravivo.zhanglu.eventbus.event.EventZoomMap;
import com.bravivo.zhanglu.greendao.entity.BaseData;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.im.model.SharedEventMessage;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.device.CameraPictures;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.ui.amap.MapZoomActivity;
import com.bravivo.zhanglu.ui.event.ChooseShareContactsActivity;
import com.bravivo.zhanglu.utils.MapUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

/**
 * 设备摄像头页面
 */
public class DeviceCameraDetailActivity extends BaseActivity implements CameraVideoPlayerFragment.ExchangeCallback, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Tag attached to every request in this class; onDestroy cancels them all by it, so reply
   * callbacks that touch views do not run after the screen is gone.
   */
  private final String THIS_UI_REQUEST_TAG = DeviceCameraDetailActivity.class.getSimpleName();
  @BindView(R.id.mapView)
  TextureMapView mMapView;
  @BindView(R.id.rv_camera_history)
  RecyclerView   recyclerCamera;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  @BindView(R.id.btn_zoom)
  ImageButton        btnZoom;
  @BindView(R.id.btn_traffic)
  ImageButton        btnTraffic;
  /**
   * Picture URLs handed to CameraPicAdapter; requestCameraPictures changes this list in place and
   * then signals the adapter with range notifications instead of supplying a new list.
   */
  private ArrayList<String> cameraPhotoList;
  private AMap              aMap;
  @BindView(R.id.img_video)
  ImageView imgVideo;
  @BindView(R.id.tv_direction)
  TextView  tvDirection;
  @BindView(R.id.tv_pile)
  TextView  tvPile;
  @BindView(R.id.tv_up_camera)
  TextView  tvUpCamera;
  @BindView(R.id.tv_down_camera)
  TextView  tvDownCamera;
  @BindView(R.id.tv_region_name)
  TextView  tvRegionName;
  @BindView(R.id.fl_play_view)
  FrameLayout fl_play_view;
  @BindView(R.id.img_mark)
  ImageView   img_mark;
  @BindView(R.id.rl)
  RelativeLayout rl_map;
  private CameraVideoPlayerFragment mPlayerFragment;
  private CameraPicAdapter          mAdapter;
  /**
   * Camera currently shown; it is replaced when the user steps to the up or down neighbour and is
   * read by every request, the marker, the zoom screen and the share message.
   */
  private BasicDevice               deviceModel;
  private MenuItem                  mCollectMenuItem;
  /**
   * Whether the current device is a favorite, as reported by GetCameraPictures or changed by a
   * successful add or remove; favoEvent uses it to decide between adding and removing.
   */
  private boolean                   mIsFavorite;
  private String                    mPower;
  private String                    mRegionName;
  private String                    mPile;
  private String                    mDirection;
  /**
   * FavoriteUID from the picture response; favoEvent uses it as the removal id only when
   * mFavMessage is empty.
   */
  private String                    mSysFavor;
  /**
   * True while an add or remove favorite request is in flight (set in onBefore, cleared in
   * onAfter); onOptionsItemSelected ignores the favorite item meanwhile, so two requests cannot
   * overlap.
   */
  private boolean                   mDoing;
  /**
   * Message returned by a successful AddFavoriteInfo; favoEvent prefers it over mSysFavor as the
   * id to remove, and each picture response that carries favorite info clears it.
   */
  private String                    mFavMessage;
  /**
   * Direction filter taken from the event: 1, 2 and 3 select the cached lists under "keyUpCamera",
   * "keyDownCamera" and "keyBothCamera"; any other value selects none.
   */
  private int                       directionType;
  /**
   * Shared mode from the intent; it hides the video button and neighbour labels, suppresses the
   * options menu and leaves the favorite state untouched.
   */
  private boolean                   isShared;
  /**
   * System code from the intent; getAllDeviceData uses it and falls back to the device's own code
   * when it is empty.
   */
  private String                    mSystemCode;
  private BasicDevice upModel;
  private BasicDevice downModel;
  /**
   * Cameras on the same road as deviceModel, sorted by BasicDevice's natural order; the up and
   * down lookups search this list.
   */
  private List<BasicDevice> cameraList;
  /**
   * Cached list for directionType before the road filter is applied.
   */
  private List<BasicDevice> mDirectionCameraList;
  /**
   * Device ids in the same order as cameraList.
   */
  private List<String>      deviceIdList;
  private String            playSource;
  private boolean isStation = false;
  /**
   * Marker position of the current camera, also handed to the zoomed map screen.
   */
  private LatLng  cameraLatLng;
  @Override
  protected int getLayoutId() {
    return R.layout.activity_camera_detail;
  }

  @Override
  protected String setToolBarTitle() {
    return "摄像枪详情";
  }


  /**
   * Opens this screen with flags in the intent and passes the device itself as a sticky
   * EventCameraDetail rather than in the intent. Posting the event after startActivity still
   * reaches the new screen, because EventBus keeps a sticky event for subscribers that register
   * later.
   */
  public static void startThis(Activity activity, String deviceId, boolean isShared, String systemCode, BasicDevice
      device) {
    Intent intent = new Intent(activity, DeviceCameraDetailActivity.class);
    intent.putExtra("uid", deviceId);
    intent.putExtra("isShared", isShared);
    intent.putExtra("EXTRA_PLAY_VIDCE", 101);
    intent.putExtra("SystemCode", systemCode);
    activity.startActivity(intent);
    EventUtil.postStickyEvent(new EventCameraDetail(device, 0, 0));
  }

  /**
   * Main setup for a received camera. The event is removed first so it is handled once and is not
   * redelivered to a later instance. The order of the calls matters: the labels need deviceModel,
   * the neighbour lookup needs the sorted cameraList, and the marker and pictures need the map and
   * adapter created in initView.
   */
  @Subscribe(sticky = true)
  public void onCameraDisplayType(EventCameraDetail event) {
    EventUtil.removeStickyEvent(event);
    deviceModel = event.getCameraModel();
    isStation = event.isTollStation();
    setPileAndDirection();
    cameraList = new ArrayList<>();
    mDirectionCameraList = new ArrayList<>();
    directionType = event.getDirectionType();
    // Picks the cached JSON for the direction. For example, 1 reads "keyUpCamera", which
    // getAllDeviceData fills with devices whose direction is 1 or 3.
    switch (directionType) {
      case 1:
        mDirectionCameraList = JSON.parseArray(BaseDataHelper.getBaseDataByKey("keyUpCamera"),
            BasicDevice.class);
        break;
      case 2:
        mDirectionCameraList = JSON.parseArray(BaseDataHelper.getBaseDataByKey("keyDownCamera"),
            BasicDevice.class);
        break;
      case 3:
        mDirectionCameraList = JSON.parseArray(BaseDataHelper.getBaseDataByKey("keyBothCamera"),
            BasicDevice.class);
        break;
    }
    // A null parse result becomes an empty list, so the loop below runs safely and the emptiness
    // check further down triggers the download.
    if (mDirectionCameraList == null) mDirectionCameraList = new ArrayList<>();
    for (BasicDevice model : mDirectionCameraList) {
      // Keeps only cameras whose road id equals the current device's, so the neighbours are always
      // on the same road.
      if (TextUtils.equals(deviceModel.getRoadUID(), model.getRoadUID())) {
        cameraList.add(model);
      }
    }
    // This sort fixes the order in which getUpCamera and getDownCamera find neighbours.
    Collections.sort(cameraList);

    deviceIdList = new ArrayList<>();
    for (BasicDevice model : cameraList) {
      deviceIdList.add(model.getDeviceUID());
    }
    initSwipeRefreshLayout();
    addCameraMark();
    onRefresh();
    isShowUpAndDown();
    // An empty cache for the chosen direction triggers the full download, which stores all three
    // lists for later visits.
    if (EmptyUtils.isListEmpty(mDirectionCameraList)) {
      getAllDeviceData();
    }
    tvRegionName.setSelected(true);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    initRecyclerView(savedInstanceState);
    swipeRefresh.setOnRefreshListener(this);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      playSource = extras.getString("EXTRA_PLAY_SOURCE");
    }
  }

  //获取摄像枪图片
  private void requestCameraPictures() {
    // Fetches the snapshot pictures and the favorite state for deviceModel. It also serves the
    // pull-to-refresh action, so the reply stops the spinner before doing anything else.
    new RequestManager.Builder().url(Api.API_DEVICE_DATA)
        .systemCode(deviceModel.getSystemCode())
        .methodName("GetCameraPictures")
        .field("DeviceUID", deviceModel.getDeviceUID())
        .tag(THIS_UI_REQUEST_TAG)
        .build()
        .execute(new DefaultModelCallback<CameraPictures>(CameraPictures.class) {
          @Override
          public void onResponse(CameraPictures result, int id) {
            super.onResponse(result, id);
            swipeRefresh.setRefreshing(false);
            if (result == null) return;
            if (result.getVideoPictures() != null && result.getVideoPictures().size() > 0) {
              // The size is read before clear() because clear makes it 0. For example, 3 old and 5
              // new pictures give remove(0,3) followed by insert(0,5).
              int s = cameraPhotoList.size();
              cameraPhotoList.clear();
              mAdapter.notifyItemRangeRemoved(0, s);
              cameraPhotoList.addAll(result.getVideoPictures());
              mAdapter.notifyItemRangeInserted(0, result.getVideoPictures().size());
            } else {
              int s = cameraPhotoList.size();
              cameraPhotoList.clear();
              mAdapter.notifyItemRangeRemoved(0, s);
            }

            // Favorite state only matters when the menu exists, and the menu never exists in
            // shared mode.
            if (!isShared) {
              SysFavoriteInfo sysFavoriteInfo = result.getFavoriteInfo();
              if (sysFavoriteInfo != null) {
                mIsFavorite = true;
                // A favorite id from the server supersedes any message kept from an earlier add,
                // so mFavMessage is cleared and removal will use this id.
                mSysFavor = sysFavoriteInfo.getFavoriteUID();
                mFavMessage = null;
              } else {
                mIsFavorite = false;
              }
              if (mCollectMenuItem != null) {
                mCollectMenuItem.setIcon(mIsFavorite ? R.drawable.ic_favo_has : R.drawable.ic_favo_default);
              }
            }
          }
        });
  }

  @Override
  protected void initData() {
    super.initData();

    isShared = getIntent().getBooleanExtra("isShared", false);
    // Shared viewers get neither video playback nor navigation to neighbouring cameras.
    if (isShared) {
      imgVideo.setVisibility(View.GONE);
      tvUpCamera.setVisibility(View.GONE);
      tvDownCamera.setVisibility(View.GONE);
    }

    //从intent中拿systemcode
    mSystemCode = getIntent().getStringExtra("SystemCode");

  }


  //初始化摄像头RecyclerView
  private void initRecyclerView(Bundle savedInstanceState) {
    // The map view must receive onCreate with the saved state before getMap is used. The lifecycle
    // overrides below forward resume, pause, destroy and save-state to it the same way.
    mMapView.onCreate(savedInstanceState);
    if (aMap == null) {
      aMap = mMapView.getMap();
    }
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    recyclerCamera.setLayoutManager(layoutManager);
    cameraPhotoList = new ArrayList<>();
    mAdapter = new CameraPicAdapter(cameraPhotoList);
    aMap.getUiSettings().setZoomControlsEnabled(false);
    btnZoom.setOnClickListener(this);
    btnTraffic.setOnClickListener(this);

    tvUpCamera.setOnClickListener(this);
    tvDownCamera.setOnClickListener(this);
    imgVideo.setOnClickListener(this);

    recyclerCamera.setAdapter(mAdapter);
    if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
      recyclerCamera.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          if (layoutManager.findFirstVisibleItemPosition() == 0) {
            mMapView.setVisibility(View.VISIBLE);
          } else {
            mMapView.setVisibility(View.GONE);
          }
        }
      });
    }
  }

  private void initSwipeRefreshLayout() {
    swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
  }

  //获取所有摄像枪数据 并分成分类存在 数据库中
  private void getAllDeviceData() {
    // Downloads every camera with DeviceType "4", caches the results under three keys, and then
    // repeats the direction selection and road filter from onCameraDisplayType, appending to
    // cameraList and rebuilding deviceIdList.
    new RequestManager.Builder().url(Api.API_DEVICE_DATA)
        .systemCode(TextUtils.isEmpty(mSystemCode) ? deviceModel.getSystemCode() : mSystemCode)
        .methodName("GetAllGroupDeviceBaseInfo")
        .field("DeviceType", "4")
        .tag(THIS_UI_REQUEST_TAG)
        .build()
        .execute(new DefaultListCallback<BasicDevice>(BasicDevice.class) {
          @Override
          public void onBefore(Request request, int id) {
            showLoadingDialog(R.string.dialog_upload_data);
          }

          @Override
          public void onResponse(List<BasicDevice> result, String code, String msg) {
            hideLoadingDialog();
            // An empty result, like a failure, keeps nothing and writes a fixed timestamp through
            // BaseDataUtil.putBaseDataUpdateTime.
            if (result == null || result.size() == 0) {
              BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
              return;
            }
            List<BasicDevice> upCameraList = new ArrayList<>();
            List<BasicDevice> downCameraList = new ArrayList<>();
            // Splits by direction: 3 goes into both lists, 1 only into up, 2 only into down, and
            // other values into neither, although they stay in the full list under
            // "keyBothCamera". For example, directions [1,2,3] give two up, two down and three in
            // both.
            for (BasicDevice model : result) {
              int direction = model.getDirection();
              if (direction == 3) {
                upCameraList.add(model);
                downCameraList.add(model);
              } else if (direction == 1) {
                upCameraList.add(model);
              } else if (direction == 2) {
                downCameraList.add(model);
              }
            }
            BaseDataHelper.insertBaseData(new BaseData("keyBothCamera", JSON.toJSONString(result)));
            BaseDataHelper.insertBaseData(new BaseData("keyUpCamera", JSON.toJSONString(upCameraList)));
            BaseDataHelper.insertBaseData(new BaseData("keyDownCamera", JSON.toJSONString(downCameraList)));
            switch (directionType) {
              case 1:
                mDirectionCameraList = JSON.parseArray(BaseDataHelper.getBaseDataByKey("keyUpCamera"),
                    BasicDevice.class);
                break;
              case 2:
                mDirectionCameraList = JSON.parseArray(BaseDataHelper.getBaseDataByKey("keyDownCamera"),
                    BasicDevice.class);
                break;
              case 3:
                mDirectionCameraList = JSON.parseArray(BaseDataHelper.getBaseDataByKey("keyBothCamera"),
                    BasicDevice.class);
                break;
            }
            for (BasicDevice model : mDirectionCameraList) {
              if (TextUtils.equals(deviceModel.getRoadUID(), model.getRoadUID())) {
                cameraList.add(model);
              }
            }

            Collections.sort(cameraList);

            deviceIdList = new ArrayList<>();
            for (BasicDevice model : cameraList) {
              deviceIdList.add(model.getDeviceUID());
            }
          }

          @Override
          public void onFail(Call call, Exception e, int id) {
            hideLoadingDialog();
            BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
          }
        });
  }

  @Override
  public void onRefresh() {
    // Without a device there is nothing to request, so the spinner is simply stopped.
    if (deviceModel != null) {
      requestCameraPictures();
    } else {
      swipeRefresh.setRefreshing(false);
    }
  }

  private void addCameraMark() {
    // Clearing the map first leaves a single marker after stepping to a neighbour; the camera then
    // animates to it at zoom level 12.
    aMap.clear();
    if (deviceModel != null) {
      cameraLatLng = new LatLng(deviceModel.getLatitude(),
          deviceModel.getLongitude());


    }

    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.position(cameraLatLng);
    markerOptions.icon(MapUtil.getMarkerIcon(mContext, R.drawable.marker_camera));
    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraLatLng, 12));
    aMap.addMarker(markerOptions);
  }

  //设置 桩号和方向的显示
  private void setPileAndDirection() {
    if (deviceModel == null) return;
    mRegionName = deviceModel.getDeviceName();
    // An empty device name is shown as a run of spaces rather than as empty text.
    mRegionName = TextUtils.isEmpty(mRegionName) ? "          " : mRegionName;
    mDirection = deviceModel.getDirectionName();
    tvPile.setText(deviceModel.getPileNo());
    tvDirection.setText(mDirection);
    tvRegionName.setText(mRegionName);
    // For a toll station the direction label is hidden.
    if (isStation) {
      tvDirection.setVisibility(View.GONE);
    }
  }

  /**
   * 通过当前摄像枪的方向 拿到上一个摄像枪和下一个摄像枪
   */
  public void isShowUpAndDown() {
    // Finds the neighbours in cameraList. For example, with sorted [A, B, C] and current B, the up
    // label shows A's pile and the down label shows C's; at A the up label is hidden.
    if (EmptyUtils.isListEmpty(cameraList))return;
    upModel = getUpCamera(cameraList, deviceModel.getDeviceUID());
    downModel = getDownCamera(cameraList, deviceModel.getDeviceUID());
    if (upModel != null) {
      tvUpCamera.setVisibility(View.VISIBLE);
      tvUpCamera.setText(upModel.getPileNo());
    } else {
      tvUpCamera.setVisibility(View.GONE);
    }

    if (downModel != null) {
      tvDownCamera.setVisibility(View.VISIBLE);
      tvDownCamera.setText(downModel.getPileNo());
    } else {
      tvDownCamera.setVisibility(View.GONE);
    }
  }

  private void favoEvent() {
    if (mIsFavorite) {
      // Removal uses the message from a fresh add when there is one, otherwise the FavoriteUID
      // reported by the picture request.
      cancelFavorite(TextUtils.isEmpty(mFavMessage) ? mSysFavor : mFavMessage);
    } else {
      if (deviceModel != null) {
        requestFavorite(deviceModel.getDeviceUID());
      } else {
        ToastUtils.showShortToast("收藏失败，请重新尝试");
      }
    }
  }

  private void cancelFavorite(String favoId) {
    // Removes the favorite with the given id. A result state of 1 counts as success: it resets the
    // flag and icon and posts a sticky EventCollectList(true) for subscribers elsewhere. Any other
    // state, or a failure, only shows a toast.
    new RequestManager.Builder().url(Api.API_USER_DATA)
        .systemCode(BaseDataHelper.getSystemCode())
        .methodName("RemoveFavoriteInfo")
        .tag(THIS_UI_REQUEST_TAG)
        .field("FavoriteUID", favoId)
        .build()
        .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
          @Override
          public void onBefore(Request request, int id) {
            mDoing = true;
            showLoadingDialog(R.string.toast_collect_cancel);
          }

          @Override
          public void onAfter(int id) {
            mDoing = false;
          }

          @Override
          public void onResponse(EditedResultInfo result, String code, String msg) {
            hideLoadingDialog();
            if (result.getState() == 1) {
              mIsFavorite = false;
              if (mCollectMenuItem != null) {
                mCollectMenuItem.setIcon(R.drawable.ic_favo_default);
              }
              EventUtil.postStickyEvent(new EventCollectList(true));
              ToastUtils.showShortToast(R.string.toast_collect_cancel_success);
            } else {
              ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
            }
          }

          @Override
          public void onFail(Call call, Exception e, int id) {
            hideLoadingDialog();

            ToastUtils.showShortToast(R.string.toast_collect_cancel_loser);
          }
        });

  }

  private void requestFavorite(String deviceId) {
    // Adds the device as a favorite, sending its id as ObjUID with the fixed FavoriteType "2". On
    // state 1 it keeps the returned message as the id for a later removal.
    new RequestManager.Builder().url(Api.API_USER_DATA)
        .systemCode(BaseDataHelper.getSystemCode())
        .methodName("AddFavoriteInfo")
        .tag(THIS_UI_REQUEST_TAG)
        .field("ObjUID", deviceId)
        .field("FavoriteType", "2")
        .build()
        .execute(new DefaultModelCallback<EditedResultInfo>(EditedResultInfo.class) {
          @Override
          public void onBefore(Request request, int id) {
            showLoadingDialog(R.string.toast_collect_now);
            mDoing = true;
          }

          @Override
          public void onAfter(int id) {
            mDoing = false;
          }

          @Override
          public void onResponse(EditedResultInfo result, String code, String msg) {

            hideLoadingDialog();
            if (result.getState() == 1) {
              mIsFavorite = true;
              if (mCollectMenuItem != null) {
                mCollectMenuItem.setIcon(R.drawable.ic_favo_has);
              }
              EventUtil.postStickyEvent(new EventCollectList(true));
              mFavMessage = result.getMessage();
              ToastUtils.showShortToast(R.string.toast_collect_success);
            } else {
              ToastUtils.showShortToast(R.string.toast_collect_loser);
            }
          }

          @Override
          public void onFail(Call call, Exception e, int id) {
            hideLoadingDialog();

            ToastUtils.showShortToast(R.string.toast_collect_loser);
          }
        });
  }

  @Override
  public void closePlayer() {
    fl_play_view.setVisibility(View.GONE);
    imgVideo.setVisibility(View.VISIBLE);
    getSupportFragmentManager().beginTransaction().remove(mPlayerFragment).commit();
  }

  @Override
  public void screenSizeChange() {
    Intent send = new Intent(this, DeviceCameraFullPlayerActivity.class);
    send.putExtra("DEVICE_UID", deviceModel.getDeviceUID());
    send.putExtra("SystemCode", deviceModel.getSystemCode());
    startActivity(send);
  }

  /**
   * 点击事件
   *
   * @param v view
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_traffic:

        MapUtil.controlTrafficByClick(mContext, aMap, btnTraffic);
        break;
      case R.id.btn_zoom:

        // The zoom screen receives the location and device through a sticky EventZoomMap posted
        // before it opens; in shared mode EXTRA_MAP_UID is also passed as true.
        EventUtil.postStickyEvent(new EventZoomMap("BUS_ZOOM_CAMERA_DETAIL", cameraLatLng, deviceModel));
        if (isShared) {
          Bundle bundle = new Bundle();
          bundle.putBoolean("EXTRA_MAP_UID", isShared);
          openActivity(MapZoomActivity.class, bundle);
        } else {
          openActivity(MapZoomActivity.class);
        }
        break;
      case R.id.tv_up_camera:
        // Stepping up replaces deviceModel with the neighbour and reruns the labels, marker,
        // neighbour lookup and picture request in the same order as the initial setup. The label
        // is visible only when upModel was found.
        playSource = upModel.getPlaySource();
        if (!TextUtils.isEmpty(playSource) || playSource != null) {
          imgVideo.setVisibility(View.VISIBLE);
        }
        deviceModel = upModel;
        setPileAndDirection();
        addCameraMark();
        isShowUpAndDown();
        requestCameraPictures();
        break;
      case R.id.tv_down_camera:
        // Same steps as the up neighbour, but using downModel.
        playSource = downModel.getPlaySource();
        if (!TextUtils.isEmpty(playSource) || playSource != null) {
          imgVideo.setVisibility(View.VISIBLE);
        }
        deviceModel = downModel;
        setPileAndDirection();
        addCameraMark();
        isShowUpAndDown();
        requestCameraPictures();
        break;
      case R.id.img_video:
        // The play button is hidden while the URL is fetched; every failure path in searchVideoUrl
        // shows it again.
        imgVideo.setVisibility(View.GONE);
        searchVideoUrl();
        break;
    }
  }

  /**
   * 获取 S 端的视频地址
   */
  private void searchVideoUrl() {
    // Without a device no request is made; the button comes back and a no-video toast is shown.
    if (deviceModel == null) {
      imgVideo.setVisibility(View.VISIBLE);
      ToastUtils.showShortToast("暂无视频，请稍后再试");
      return;
    }
    showLoadingDialog(R.string.search_video_url);
    new RequestManager.Builder().url(Api.API_DEVICE_DATA)
        .systemCode(deviceModel.getSystemCode())
        .methodName("GetCameraPlayInfo")
        .field("DeviceUID", deviceModel.getDeviceUID())
        .field("PlayType", "1")
        .tag(THIS_UI_REQUEST_TAG)
        .build()
        .execute(new StringCallback() {

          @Override
          public void onError(Call call, Exception e, int id) {
            hideLoadingDialog();

            imgVideo.setVisibility(View.VISIBLE);
            ToastUtils.showShortToast(R.string.network_error);
          }

          @Override
          public void onResponse(String response, int id) {
            hideLoadingDialog();
            JSONObject jsonObject = JSON.parseObject(response);
            // Only the Code value "001" counts as success; any other value shows the no-video
            // toast.
            if (!"001".equals(jsonObject.getString("Code"))) {

              imgVideo.setVisibility(View.VISIBLE);
              ToastUtils.showShortToast("暂无视频，请稍后再试");
              return;
            }
            // DataValue carries the play URL. When it is non-empty, a new player fragment is added
            // into fl_play_view with the device id, system code and URL as arguments.
            String mPlayUrl = jsonObject.getString("DataValue");
            if (TextUtils.isEmpty(mPlayUrl)) {
              imgVideo.setVisibility(View.VISIBLE);
              ToastUtils.showLongToast("暂无视频，请稍后再看");
            } else {
              fl_play_view.setVisibility(View.VISIBLE);
              mPlayerFragment = new CameraVideoPlayerFragment();
              Bundle bundle = new Bundle();
              bundle.putString("DEVICE_UID", deviceModel.getDeviceUID());
              bundle.putString("SYSTEM_CODE", deviceModel.getSystemCode());
              bundle.putString("URL", mPlayUrl);
              mPlayerFragment.setArguments(bundle);
              getSupportFragmentManager().beginTransaction().add(R.id.fl_play_view, mPlayerFragment).commit();
            }
          }
        });

  }

  @Override
  protected void onResume() {
    // After resuming the map, the traffic layer and its button are brought back in line through
    // MapUtil.
    mMapView.onResume();
    super.onResume();
    MapUtil.controlTraffic(mContext, aMap, btnTraffic);
  }

  @Override
  public void onPause() {
    mMapView.onPause();
    super.onPause();
  }

  @Override
  public void onDestroy() {
    mMapView.onDestroy();
    // Pending requests are cancelled by tag, so their callbacks do not touch destroyed views.
    RequestManager.cancelByTag(THIS_UI_REQUEST_TAG);
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mMapView.onSaveInstanceState(outState);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // In shared mode no menu is inflated and mCollectMenuItem stays null, which is why the
    // favorite code checks it for null.
    if (!isShared) {
      getMenuInflater().inflate(R.menu.menu_event_detail, menu);
      mCollectMenuItem = menu.findItem(R.id.menu_favo);
    }


    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_favo:
        // Taps are ignored while a favorite request is running.
        if (!mDoing) {
          favoEvent();
        }
        break;
      case R.id.menu_share:
        // Builds a share message of event type 6 from the current device, falling back to "摄像枪" as
        // the station name, posts it sticky, and opens the contact picker, which reads it.
        SharedEventMessage msg = new SharedEventMessage();
        msg.setEventId(deviceModel.getDeviceUID());
        msg.setEventType(6);
        msg.setStationName(TextUtils.isEmpty(deviceModel.getDeviceName()) ? "摄像枪" : deviceModel.getDeviceName());
        msg.setEventPile(deviceModel.getPileNo());
        msg.setEventDirection(deviceModel.getDirectionName());
        msg.setRegionName(deviceModel.getRoadName());
        msg.setLat(deviceModel.getLatitude());
        msg.setLng(deviceModel.getLongitude());
        msg.setDeviceName(deviceModel.getDeviceName());
        EventUtil.postStickyEvent(msg);
        openActivity(ChooseShareContactsActivity.class);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * 通过传进来的list 和本设备的deviceId 拿到上面设备的信息
   *
   * @param list     list
   * @param deviceId 本设备
   * @return 上面设备的信息
   */
  public static BasicDevice getUpCamera(List<BasicDevice> list, String deviceId) {
    // Sorts the caller's list in place, maps it to ids, and returns the element just before
    // deviceId. The first element has no up neighbour, so null is returned for it.
    Collections.sort(list);
    List<String> deviceIdList = new ArrayList<>();
    for (BasicDevice model : list) {
      deviceIdList.add(model.getDeviceUID());
    }
    int index = deviceIdList.indexOf(deviceId);
    if (index == 0) {
      return null;
    } else {
      return list.get(index - 1);
    }
  }

  /**
   * 通过传进来的list 和本设备的deviceId 拿到下面设备的信息
   *
   * @param list     list
   * @param deviceId 本设备
   * @return 下面设备的信息
   */
  public static BasicDevice getDownCamera(List<BasicDevice> list, String deviceId) {
    Collections.sort(list);
    List<String> deviceIdList = new ArrayList<>();
    for (BasicDevice model : list) {
      deviceIdList.add(model.getDeviceUID());
    }
    int index = deviceIdList.indexOf(deviceId);
    // The last element has no down neighbour, so null is returned; otherwise the element just
    // after deviceId is returned.
    if (index == list.size() - 1) {
      return null;
    } else {
      return list.get(index + 1);
    }
  }

}
