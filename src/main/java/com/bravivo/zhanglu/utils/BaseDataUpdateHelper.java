/*
 * Runs one refresh of locally cached base data. A change-state request decides which list requests
 * follow, and each follow-up stores its result locally. Completion is tracked through shared state
 * rather than chained callbacks: successful steps bump a synchronized counter, and failures set an
 * error flag with a label. A 300 ms Timer task compares these against REQUEST_COUNT and a
 * 30-second budget, then posts this instance's own SUCCESS or ERROR over EventBus. callback turns
 * that post into success() or error() on the main thread, stops the timer and unregisters;
 * subclasses supply both hooks and the tag put on every request.
 */
package com.bravivo.zhanglu.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.http.RequestManager;
import com.bravivo.framework.http.callback.DefaultListCallback;
import com.bravivo.framework.http.callback.DefaultModelCallback;
import com.bravivo.framework.utils.BaseDataUtil;
import com.bravivo.framework.utils.DateFormatUtil;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.runonemodel.facility.BasicDataChangeModel;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.facility.TollStationInfo;
import com.bravivo.zhanglu.greendao.entity.BaseData;
import com.bravivo.zhanglu.greendao.entity.HighWayRoad;
import com.bravivo.zhanglu.greendao.entity.HighwayImgUrl;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.greendao.helper.HighWayRoadHelper;
import com.bravivo.zhanglu.greendao.helper.HighwayImgHelper;
import com.bravivo.zhanglu.greendao.helper.PileInfoHelper;
import com.bravivo.zhanglu.model.PileInfo;
import com.bravivo.zhanglu.model.RoadInfo;
import com.bravivo.zhanglu.model.event.EventTypeCommon;
import com.bravivo.zhanglu.network.Api;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDataUpdateHelper {

    /**
     * Set to true by any failing step through setHasError and read by the timer task on every
     * tick; once it is true, each tick posts ERROR and SUCCESS is no longer posted.
     */
    private boolean hasError;

    /**
     * Label of the step that last reported a failure, written to the log by callback when the run
     * ends in error; startObserveTimer resets it to an empty string.
     */
    private String typeError;

    /**
     * Created fresh by startObserveTimer for each run, and cancelled and nulled by callback, so a
     * run cannot end twice through the same timer.
     */
    private Timer timer;
    /**
     * Milliseconds counted by the timer task, 300 per tick, compared against TIME_OUT.
     */
    private long mTimeCount;
    /**
     * Number of finished steps, raised only through setRequestCount; the run succeeds once it
     * equals REQUEST_COUNT.
     */
    private int mRequestCount;
    /**
     * Seven increments make up a full run: the change-state response, permissions, events, and the
     * pile, device, toll-station and road-list steps. Each of the last four counts either on
     * success or, when its change flag is unset, in updateBaseData; the service-area step never
     * counts.
     */
    public static final int REQUEST_COUNT = 7;

    /**
     * At a 300 ms tick, 30000 ms is reached on the 100th tick that adds time.
     */
    private final long TIME_OUT = 30 * 1000;//定义接口请求超时时间为30S

    // Own instances, told apart by identity: other Strings on the bus belong to other senders.
    private final String SUCCESS = new String("SUCCESS");
    private final String ERROR = new String("ERROR");

    /**
     * Registers for the first run; each later run registers again when it starts. callback
     * unregisters after each outcome, so later SUCCESS or ERROR posts no longer reach this
     * instance.
     */
    protected  BaseDataUpdateHelper(){
        EventBus.getDefault().register(this);
    }

    /**
     * Synchronized on the instance so increments coming from several request callbacks are not
     * lost.
     */
    private synchronized void setRequestCount(){
        mRequestCount ++;
    }

    /**
     * Writes the flag and its label under the same lock, so the label logged on ERROR belongs to
     * the failure that set the flag.
     */
    private synchronized void setHasError(boolean hasError,String typeError){
        this.hasError = hasError;
        this.typeError = typeError;
    }

    /**
     * Receives REQUEST_COUNT, not the live counter, because it is only called once the counter has
     * reached that value.
     */
    public abstract void success(int responseCount);
    public abstract void error();
    /**
     * The returned value is attached with tag() to every request this class builds.
     */
    public abstract String setTag();

    /**
     * Runs on the main thread for this run's own SUCCESS or ERROR and ignores every other String.
     * Cancelling the timer and unregistering ends the run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(String event){
        if (event != SUCCESS && event != ERROR) {
            return;
        }
        if(event == SUCCESS){
            success(REQUEST_COUNT);
        }else {
            error();
            Log.i("BASE_DATA_ERROR",typeError);
        }
        // Cancelling first stops further ticks from posting more events for a run that has already
        // ended.
        timer.cancel();
        timer = null;
        // With the subscription gone, a later run depends on startObserveTimer registering again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run before the first request goes out, so that counts and errors from a previous run
     * are cleared before any new callback can change them.
     */
    private void startObserveTimer(){
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A Timer cannot be rescheduled once cancelled, so each run gets a new one.
        timer = new Timer();
        mRequestCount = 0;
        mTimeCount = 0;
        hasError = false;
        typeError = "";

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //当接口请求错误优先值为true  当请求时间超过设定的时间为true
                if(hasError || ((mTimeCount += 300) >= TIME_OUT)){
                    EventBus.getDefault().post(ERROR);
                }
                //当较数等于接口请求是设定的总个数时为true
                if(mRequestCount == REQUEST_COUNT && !hasError){
                    // Requires the exact count: a step that neither succeeds nor sets hasError
                    // leaves the count at six, and the run then ends with ERROR after 30 s.
                    EventBus.getDefault().post(SUCCESS);
                }
            }
        };

        // A delay of 0 means the first check runs immediately, and the task then repeats every 300
        // ms until callback cancels it.
        timer.schedule(timerTask,0,300);
    }

    //基础数据监控
    public void updateBaseData() {
        //开启定时器 每300毫秒检查一次

        startObserveTimer();


        //判断上一次更新基础数据的状态 初始化保存一个时间在本地 格式yyyy-MM-dd HH:mm:ss
        String time = BaseDataUtil.getBaseDataUpdateTime();
        //获取基础数据更新状态
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetGroupBasicDataChangeState")
                .updateTime(time)
                .tag(setTag())
                .build()
                .execute(new DefaultModelCallback<BasicDataChangeModel>(BasicDataChangeModel.class) {
                    // Only this response starts the follow-up requests, so if the change-state
                    // call fails nothing else is fetched and the run ends by the error flag.
                    @Override
                    public void onResponse(BasicDataChangeModel result, String code, String msg) {

                        //请求失败时置为默认时间
                        if(result == null){
                            // The stored time is what the next run sends as updateTime, so
                            // resetting it to the early default makes the next change-state query
                            // reach back to that date.
                            setHasError(true,"updateBaseData");
                            BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                            return;
                        }

                        //保存当前最新的时间
                        String currentTime = DateFormatUtil.getCurrentTimeStr();
                        // Saved before any follow-up finishes; a follow-up that fails later
                        // overwrites it with the default again.
                        BaseDataUtil.putBaseDataUpdateTime(currentTime);

                        //请求次数+1
                        setRequestCount();

                        //请求权限接口信息
                        getPermissionInfo();

                        //获取所有桩号信息
                        if (result.isPileChange()) {
                            // The pile step counts once either way: its callback increments the
                            // counter on success, and the else branch increments it when there is
                            // nothing to fetch.
                            getAllPileInfo();
                        } else {
                            //没有更新则设置次数+1
                            setRequestCount();
                        }

                        //获取事件等级、类别信息
                        getEventCommonInfo();

                        //获取所有基础设备信息
                        if (result.isDeviceDataChange()) {
                            // Same rule as the pile step: one increment, either from the fetch or
                            // from the else branch.
                            getAllDeviceBaseInfo();
                        } else {
                            //没有更新则设置次数+1
                            setRequestCount();
                        }

                        //获取所有收费站信息
                        if (result.isTollStationChange()) {
                            // Same rule as the pile step: one increment, either from the fetch or
                            // from the else branch.
                            getAllTollStationInfo();
                        } else {
                            //没有更新则设置次数+1
                            setRequestCount();
                        }

                        //获取所有服务区信息
                        if (result.isServiceAreaChange()) {
                            // This step has no else branch and its callback never increments the
                            // counter, so it does not count toward REQUEST_COUNT.
                            getAllServiceArea();
                        }

                        //获取所有道路信息
                        if (result.isDeviceDataChange()
                                || result.isHighWayRoadChange()
                                || result.isTollStationChange()) {
                            // The road list is fetched when device, highway-road or toll-station
                            // data changed. For example, if only the highway-road flag is set, the
                            // device and toll steps each count through their else branches and
                            // this request supplies the remaining increment.
                            getFacilityWatchList();
                        } else {
                            //没有更新则设置次数+1
                            setRequestCount();
                        }

                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        // Network failure ends the run through the timer's error check and forces
                        // a wider query next time.
                        setHasError(true,"updateBaseData_onFail");
                        BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                    }
                });
    }

    /**
     * 请求权限接口
     */
    private void getPermissionInfo() {
        //请求基础接口 （权限）
        new RequestManager.Builder()
                .url(Api.API_USER_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetSysRightGroupCode")
                .tag(setTag())
                .build()
                .execute(new StringCallback() {
                    // Any transport failure marks the whole run as failed.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        setHasError(true,"getPermissionInfo onFail");
                        Logger.d("getPermissionInfo onFail");
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        // A plain "401" or "400" body is treated as a refusal, not as JSON.
                        if (!json.equals("401") && !json.equals("400")) {
                            JSONObject jsonObject;
                            try {
                                // A parse exception and a null parse result both fall through to
                                // the same error path.
                                jsonObject = JSON.parseObject(json);
                            } catch (Exception e) {
                                jsonObject = null;
                            }
                            if (jsonObject == null) {
                                setHasError(true,"getPermissionInfo_parse");
                                return;
                            }
                            // The DataValue text is stored twice: in shared preferences under the
                            // login key and as the keyPermission record.
                            String permissionStr = jsonObject.getString("DataValue");
                            SPUtil.putString("LoginActivityAllPower", permissionStr);
                            //保存权限信息
                            BaseDataHelper.insertBaseData(new BaseData("keyPermission", permissionStr));

                            //请求次数+1
                            setRequestCount();
                            // The counter is only incremented after both stores have been written.
                            Logger.d("getPermissionInfo success and PermissionStr is " + permissionStr);
                        } else{
                            setHasError(true,"getPermissionInfo_400");
                        }
                    }
                });
    }

    /**
     * 获取所有桩号信息
     */
    private void getAllPileInfo() {
        // The pile list is fetched whole, with the fixed early updateTime, rather than as changes
        // since the last run.
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetGroupAllPileInfo")
                .updateTime("2000-01-01 00:00:00")
                .tag(setTag())
                .build()
                .execute(new DefaultListCallback<PileInfo>(PileInfo.class) {
                    @Override
                    public void onResponse(List<PileInfo> result, String code, String msg) {

                        // An empty list counts as a failure, so the pile step never stores an
                        // empty list.
                        if (result == null || result.size() == 0) {
                            //请求失败时置为默认时间
                            BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                            //当前接口失败
                            setHasError(true,"getAllPileInfo");
                        } else {
                            //请求次数+1
                            setRequestCount();
                            // The counter is incremented before the list is inserted.
                            PileInfoHelper.insertPileInfoList(result);
                        }
                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        setHasError(true,"getAllPileInfo onFail");
                        //请求失败时置为默认时间
                        BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                    }
                });
    }

    /**
     * 获取所有基础设施列表
     */
    private void getAllDeviceBaseInfo() {
        // Only devices with DeviceType 4 are requested, again as a full list.
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetAllGroupDeviceBaseInfo")
                .updateTime("2000-01-01 00:00:00")
                .field("DeviceType", "4")
                .tag(setTag())
                .build()
                .execute(new DefaultListCallback<BasicDevice>(BasicDevice.class) {
                    @Override
                    public void onResponse(List<BasicDevice> result, String code, String msg) {

                        if (result == null || result.size() == 0) {
                            setHasError(true, "getAllDeviceBaseInfo");
                            //请求失败时置为默认时间
                            BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                        } else {
                            //请求次数+1
                            setRequestCount();

                            //本地保存最新的所有基础设施DeviceType = 4的数据
                            List<BasicDevice> upCameraList = new ArrayList<>();
                            List<BasicDevice> downCameraList = new ArrayList<>();

                            // Direction 3 devices go into both lists, 1 only into up and 2 only
                            // into down; any other value appears only in keyBothCamera. For
                            // example, directions [1, 3, 2, 5] give an up list of two, a down list
                            // of two and a full list of four.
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

                            // The full list is stored unfiltered, alongside the two direction
                            // lists.
                            BaseDataHelper.insertBaseData(new BaseData("keyBothCamera", JSON.toJSONString(result)));
                            BaseDataHelper.insertBaseData(new BaseData("keyUpCamera", JSON.toJSONString(upCameraList)));
                            BaseDataHelper.insertBaseData(new BaseData("keyDownCamera", JSON.toJSONString(downCameraList)));

                        }

                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        setHasError(true,"getAllDeviceBaseInfo onFail");
                        //请求失败时置为默认时间
                        BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                    }
                });
    }

    /**
     * 获取所有收费站列表
     */
    private void getAllTollStationInfo() {
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetAllGroupTollStationInfo")
                .updateTime("2000-01-01 00:00:00")
                .tag(setTag())
                .build()
                .execute(new DefaultListCallback<TollStationInfo>(TollStationInfo.class) {
                    @Override
                    public void onResponse(List<TollStationInfo> result, String code, String msg) {

                        // As with the other list steps, an empty result counts as a failure.
                        if (result == null || result.size() == 0) {
                            //请求失败时置为默认时间
                            BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                            setHasError(true,"getAllTollStationInfo");
                        } else {
                            //请求次数+1
                            setRequestCount();
                            BaseDataHelper.insertBaseData(new BaseData("keyTollStation", JSON.toJSONString(result)));
                        }

                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        setHasError(true,"getAllTollStationInfo onFail");
                        //请求失败时置为默认时间
                        BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                    }
                });
    }

    /**
     * 获取所有服务区列表
     */
    private void getAllServiceArea() {
        // Its outcome leaves the completion check unchanged: neither branch of either callback
        // touches the counter or the error flag.
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetAllGroupServerAreaInfo")
                .updateTime("2000-01-01 00:00:00")
                .tag(setTag())
                .build()
                .execute(new DefaultListCallback<ServiceAreaInfo>(ServiceAreaInfo.class) {
                    @Override
                    public void onResponse(List<ServiceAreaInfo> result, String code, String msg) {
                        // An empty result only resets the stored time; the run can still succeed.
                        if (result == null || result.size() == 0) {
                            //请求失败时置为默认时间
                            BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                        } else {
                            BaseDataHelper.insertBaseData(new BaseData("keyServiceArea", JSON.toJSONString(result)));
                        }
                    }

                    // Only the stored time is reset; the run's outcome does not depend on this
                    // call.
                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        //请求失败时置为默认时间
                        BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                    }
                });
    }

    /**
     * 设施看护接口
     */
    private void getFacilityWatchList() {
        //watchList
        new RequestManager.Builder()
                .url(Api.API_DEVICE_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetAllGroupHighWayRoadInfo")
                .updateTime("2000-01-01 00:00:00")
                .tag(setTag())
                .build()
                .execute(new DefaultListCallback<RoadInfo>(RoadInfo.class) {
                    // Each road is written three ways: inside the whole-list record, as a
                    // HighWayRoad row keyed by its UID, and as its picture URL.
                    @Override
                    public void onResponse(List<RoadInfo> result, String code, String msg) {

                        // An empty list counts as a failure, as in the other list steps.
                        if (result == null || result.size() == 0) {
                            setHasError(true,"getFacilityWatchList");
                            //请求失败时置为默认时间
                            BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                        } else {
                            //请求次数+1
                            setRequestCount();

                            BaseDataHelper.insertBaseData(new BaseData("keyHighwayList", JSON.toJSONString(result)));
                            for (RoadInfo roadInfo : result) {

                                String roadUID = roadInfo.getRoadUID();
                                byte roadType = roadInfo.getRoadType();
                                String info = JSON.toJSONString(roadInfo);

                                HighWayRoadHelper.insertHighWayRoad(new HighWayRoad(roadUID, roadType, info));

                                HighwayImgHelper.insertHighwayImgUrl(new HighwayImgUrl(roadUID, roadInfo.getRoadPicUrl()));

                                // Every road of type 1 writes keyDefaultRoad in turn, so when
                                // several match, the one latest in the list is written last.
                                if (roadInfo.getRoadType() == 1)
                                    BaseDataHelper.insertBaseData(new BaseData("keyDefaultRoad", roadInfo.getRoadUID()));

                            }

                        }

                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        setHasError(true,"getFacilityWatchList onFail");
                        //请求失败时置为默认时间
                        BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                    }
                });
    }

    /**
     * 获取事件类型、等级信息
     */
    private void getEventCommonInfo() {
        // This request is sent without an updateTime.
        new RequestManager.Builder()
                .url(Api.API_EVENT_DATA)
                .systemCode(BaseDataHelper.getSystemCode())
                .methodName("GetEventCommonInfo")
                .tag(setTag())
                .build()
                .execute(new DefaultModelCallback<EventTypeCommon>(EventTypeCommon.class) {
                    // Unlike the other callbacks, this override receives the request id rather
                    // than code and msg.
                    @Override
                    public void onResponse(EventTypeCommon response, int id) {

                        // A null response resets the stored time but sets no error and adds no
                        // count, so the run finishes with ERROR at the timeout instead of at once.
                        if (response == null) {
                            //请求失败时置为默认时间
                            BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                        } else {
                            BaseDataHelper.insertBaseData(new BaseData("keyEventType", JSON.toJSONString(response)));
                            //请求次数+1
                            setRequestCount();
                        }

                    }

                    @Override
                    public void onFail(Call call, Exception e, int id) {
                        //请求失败时置为默认时间
                        BaseDataUtil.putBaseDataUpdateTime("2000-01-01 00:00:00");
                        setHasError(true,"getEventCommonInfo onFail");
                        Logger.d("getEventCommonInfo onFail");
                    }
                });
    }

}
