/*
 * Wraps the app's server calls in one lazily created singleton whose methods each build an
 * asynchronous form POST with OkHttpUtils and report back through a RequestListener. Most methods
 * pack their arguments into a list of ParamModel name/value pairs, serialise it with getJson into
 * the dataValue field, and send it with a methodName naming the server operation, a fixed
 * SystemCode and an UpdatedTime field to an endpoint from Api or IMApi. Signed-in calls add an
 * Authorization Bearer header, with the token supplied by the caller or read from TokenUtils at
 * call time. refreshToken alone blocks, saving a new token pair or clearing it and posting
 * EventToLogin.
 */
package com.bravivo.zhanglu.network;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.busdanger.AMAlarmInfo;
import com.bravivo.runonemodel.busdanger.BDHistoryTrajectory;
import com.bravivo.runonemodel.busdanger.BusDangerDetail;
import com.bravivo.runonemodel.busdanger.BusDangerousDynamicData;
import com.bravivo.runonemodel.busdanger.DWVehicleInfoForAPP;
import com.bravivo.runonemodel.busdanger.HistoryTrajectory;
import com.bravivo.runonemodel.busdanger.HistoryTrajectoryCount;
import com.bravivo.runonemodel.facility.BasicDataChangeModel;
import com.bravivo.runonemodel.facility.BasicDevice;
import com.bravivo.runonemodel.facility.DeviceSettingInfo;
import com.bravivo.runonemodel.facility.ServiceAreaInfo;
import com.bravivo.runonemodel.facility.TollStationDetail;
import com.bravivo.runonemodel.facility.TollStationInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclBaseInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclDetailInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclDrivedRecordInfo;
import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;
import com.bravivo.runonemodel.user.SysHomePageManageInfo;
import com.bravivo.runonemodel.user.SysPersonalSettingInfo;
import com.bravivo.runonemodel.user.SysSystemJoinApplyInfo;
import com.bravivo.runonemodel.user.SysUserInfo;
import com.bravivo.runonemodel.user.TokenModel;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventRefreshToken;
import com.bravivo.zhanglu.eventbus.event.EventToLogin;
import com.bravivo.zhanglu.im.IMApi;
import com.bravivo.zhanglu.im.model.ContactsRequestInfo;
import com.bravivo.zhanglu.im.model.IMContactsInfo;
import com.bravivo.zhanglu.im.model.IMGroupInfo;
import com.bravivo.zhanglu.im.model.IMGroupNoticeInfo;
import com.bravivo.zhanglu.im.model.IMJoinedGroupData;
import com.bravivo.zhanglu.im.model.SearchContactsInfo;
import com.bravivo.zhanglu.model.PileInfo;
import com.bravivo.zhanglu.model.RoadInfo;
import com.bravivo.zhanglu.model.SysUserPageInfo;
import com.bravivo.zhanglu.model.app.EditedResultInfo;
import com.bravivo.zhanglu.model.app.ParamModel;
import com.bravivo.zhanglu.model.app.SysAppVersionControlInfo;
import com.bravivo.zhanglu.model.event.AccidentEventDetail;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.model.event.ConstructionEventDetail;
import com.bravivo.zhanglu.model.event.TollEvent;
import com.bravivo.zhanglu.model.event.TollEventDetail;
import com.bravivo.zhanglu.network.callbacks.CommonListCallBack;
import com.bravivo.zhanglu.network.callbacks.CommonModelCallback;
import com.bravivo.zhanglu.network.callbacks.TokenCallBack;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps no per-request state: every method builds a fresh request and callback, so calls are
 * independent of one another except for the token storage in TokenUtils and the shared OkHttp
 * client behind OkHttpUtils. Results are handed over by CommonModelCallback, CommonListCallBack,
 * TokenCallBack or an anonymous StringCallback, each given the caller's listener; with the first
 * two, the class argument names the type the listener is typed for.
 */
public class RequestHandler {

    /**
     * The single shared instance. getInstance sets it on first use, and no code here ever resets
     * it to null.
     */
    private static RequestHandler impl;
    public static final String TAG = "RequestHandler";

    /**
     * Private, so that getInstance is the only way to obtain an instance.
     */
    private RequestHandler() {
    }


    /**
     * Turns the parameter list into the JSON string that almost every method sends as dataValue,
     * using fastjson. The array has one element per ParamModel, in the order the entries were
     * added. For example, a list built with EventUID and then PageSize gives a two-element array
     * with EventUID first. Methods that have no arguments to pass skip this and send an empty
     * dataValue instead.
     */
    private static String getJson(List<ParamModel> list) {
        JSON.toJSONString(list);
        return JSON.toJSONString(list);
    }

    /**
     * Creates the instance on the first call, while impl is still null, and returns that same
     * object on every later call.
     */
    public static RequestHandler getInstance() {
        if (impl == null) {

            impl = new RequestHandler();

        }
        return impl;

    }

    /**
     * Asks the token endpoint for an access token using the user's credentials plus fixed
     * grant_type, client_id and client_secret fields. Unlike the data calls, it sends no
     * methodName, SystemCode or dataValue fields, carries no Authorization header and has no
     * cancelRequest tag. It stores nothing in TokenUtils; the TokenModel goes straight to the
     * listener.
     */
    public void login(String loginName, String passWord, String loginType, final RequestListener<TokenModel> listener) {
        OkHttpUtils.post()
                .url(Api.URL_GET_TOKEN)
                .addParams("LoginName", loginName)
                .addParams("PassWord", passWord)
                .addParams("LoginType", loginType)
                .addParams("grant_type", "client_credentials")
                .addParams("client_id", "YOUR_APP_CLIENT_ID")
                .addParams("client_secret", "YOUR_APP_CLIENT_SECRET")
                .build()
                .execute(new TokenCallBack() {
                    // Each TokenCallBack hook forwards straight to the matching listener method.
                    // The OkHttp request and the request id are not passed on.
                    @Override
                    public void onBefore(Request request, int id) {
                        listener.onBefore();
                    }

                    // The exception is dropped here because the listener's onError takes no
                    // arguments. Callers learn only that the request failed, not why.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError();
                    }

                    @Override
                    public void onResponse(TokenModel response, int id) {
                        // Saving the returned tokens is left to whoever handles this response.
                        // Later calls that read TokenUtils.getToken see a new token only after
                        // something stores it.
                        listener.onResponse(response);
                    }
                });

    }

    /**
     * Swaps the stored refresh token for a new token pair and returns the new access token. It
     * returns null when the reply contains invalid_grant or when the request fails with an
     * IOException. The call runs synchronously on the calling thread, so on Android it has to be
     * invoked off the main thread.
     */
    public String refreshToken() {

        // Read at call time, so the request uses whatever refresh token the last successful login
        // handling or refresh stored.
        String refreshToken = TokenUtils.getRefreshToken();

        // The request is built without being executed so that it can be run synchronously below.
        // The cancelRequest tag puts it in the same group as most data calls, and it sends no
        // Authorization header.
        RequestCall requestCall = OkHttpUtils.post()
                .url(Api.URL_GET_TOKEN)
                .tag("cancelRequest")
                .addParams("refresh_token", refreshToken)
                .addParams("grant_type", "refresh_token")
                .addParams("client_id", "YOUR_REFRESH_CLIENT_ID")
                .addParams("client_secret", "YOUR_REFRESH_CLIENT_SECRET")
                .build();
        try {
            // Blocks until the response arrives. Any IOException skips the token handling and
            // falls through to the catch, which leaves the stored tokens unchanged and returns
            // null.
            Response response = requestCall.execute();
            // As soon as the reply arrives, every queued and running call on the shared OkHttp
            // client's dispatcher is cancelled. This includes calls with no cancelRequest tag,
            // such as the IMApi group calls.
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
            // OkHttp's string() reads the whole body into memory and closes it, so the body can be
            // read only once. The string is then used for both the failure check and the parse.
            String json = response.body().string();

            // Failure is detected by a substring test. A body containing invalid_grant anywhere
            // takes the failure branch, and any other body is parsed as a TokenModel.
            if (!json.contains("invalid_grant")) {
                TokenModel model = JSON.parseObject(json, TokenModel.class);
                // Both new tokens are saved before the event is posted, so subscribers to
                // EventRefreshToken that read TokenUtils already see the new values.
                TokenUtils.putTokenAndRefreshToken(model.getAccessToken(), model.getRefreshToken());
                EventUtil.postEvent(new EventRefreshToken(model));
                Logger.d("Token刷新成功");
                return model.getAccessToken();
            } else {
                Logger.d("Token刷新失败");
                // Both stored tokens are overwritten with empty strings, so later calls that read
                // TokenUtils.getToken no longer send the rejected credentials. EventToLogin is
                // then posted and null is returned to the caller.
                TokenUtils.putTokenAndRefreshToken("", "");
                EventUtil.postEvent(new EventToLogin());
                return null;
            }


        } catch (IOException e) {

            // The exception goes both to standard error and to Logger. The caller only sees the
            // null return value.
            e.printStackTrace();
            Logger.d(e);
            return null;
        }

    }

    /**
     * Fetches the latest version record without an Authorization header, so it does not depend on
     * any stored token. UpdatedTime and dataValue are sent empty. The callback is created with an
     * explicit type argument, where other methods use the diamond form; both behave the same.
     */
    public void getAppVersionInfo(final RequestListener<SysAppVersionControlInfo> listener) {
        OkHttpUtils.post()
                .url(Api.API_APP_VERSION)
                .tag("cancelRequest")
                .addParams("methodName", "GetLatestSysAppVersionInfo")
                .addParams("UpdatedTime", "")
                .addParams("SystemCode", "ZhangLu")
                .addParams("dataValue", "")
                .build()
                .execute(new CommonModelCallback<SysAppVersionControlInfo>(listener, SysAppVersionControlInfo.class));

    }

    /**
     * Registers a user by posting four fields, in the order built below, to the API_APP_VERSION
     * endpoint under the RegisterUser operation. No token is sent.
     */
    public void getRegisterUserLogin(String userName, String password, String mobileNo, String verificationCode, final RequestListener<EditedResultInfo> listener) {


        List<ParamModel> list = new ArrayList<>();
        list.add(new ParamModel("UserName", userName));
        list.add(new ParamModel("Password", password));
        list.add(new ParamModel("MobileNo", mobileNo));
        list.add(new ParamModel("VerificationCode", verificationCode));


        OkHttpUtils.post()
                .url(Api.API_APP_VERSION)
                .tag("cancelRequest")
                .addParams("methodName", "RegisterUser")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(list))
                .addParams("SystemCode", "ZhangLu")
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }

    /**
     * 当前事件
     */
    public void getAllCurrentEvent(String url, final RequestListener<BasicEvent> listener) {
        // Despite its name, the url parameter is sent as methodName, so the caller chooses the
        // server operation while the endpoint stays API_EVENT_DATA. The token is read from
        // TokenUtils when the request is built, and the reply goes to the list callback typed
        // BasicEvent.
        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .addParams("methodName", url)
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonListCallBack<>(listener, BasicEvent.class));
    }

    /**
     * 获取事件分页
     */
    public void getEventByPager(String token, String methodName, String lastEventUID, int pageIndex, int pageSize, final RequestListener<BasicEvent> listener) {

        // The paging integers are sent as decimal strings through String.valueOf. For example,
        // pageIndex 2 and pageSize 20 go out as "2" and "20", next to the LastEventUID string.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("LastEventUID", lastEventUID));
        paramModels.add(new ParamModel("PageIndex", String.valueOf(pageIndex)));
        paramModels.add(new ParamModel("PageSize", String.valueOf(pageSize)));

        // Logs the payload at error level before sending. The request serialises the same list a
        // second time for dataValue.
        Logger.e(getJson(paramModels));

        // Both the methodName and the token come from the caller, so this one method can serve any
        // paged event operation that returns BasicEvent records.
        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .addParams("methodName", methodName)
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, BasicEvent.class));

    }


    /**
     * 获取收费站事件分页
     */
    public void getTollEventByPager(String token, String lastEventUID, int pageIndex, int pageSize, final RequestListener<TollEvent> listener) {

        // Uses the same three paging fields as getEventByPager. The methodName is fixed to
        // GetAllTollStationEventByPage and the replies are typed TollEvent.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("LastEventUID", lastEventUID));
        paramModels.add(new ParamModel("PageIndex", String.valueOf(pageIndex)));
        paramModels.add(new ParamModel("PageSize", String.valueOf(pageSize)));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetAllTollStationEventByPage")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, TollEvent.class));

    }

    /**
     * 事故事件详情
     */
    public void getAccidentEventDetail(String token, String eventId, final RequestListener<AccidentEventDetail> listener) {

        // The event UID is the only entry in dataValue. The reply is one AccidentEventDetail,
        // handled by the model callback rather than the list callback.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("EventUID", eventId));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetGroupAccidentEventDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, AccidentEventDetail.class));

    }

    /**
     * 施工事件详情
     */
    public void getConstructionEventDetail(String token, String eventId, final RequestListener<ConstructionEventDetail> listener) {

        // Has the same shape as the accident lookup; only the operation name and the
        // ConstructionEventDetail result type differ.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("EventUID", eventId));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetGroupConstructionEventDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, ConstructionEventDetail.class));

    }

    /**
     * 收费站事件详情
     */
    public void getTollEventDetail(String token, String eventId, final RequestListener<TollEventDetail> listener) {
        // Also a single EventUID lookup on the event endpoint, sent to
        // GetTollStationEventDetailInfo and typed TollEventDetail.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("EventUID", eventId));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetTollStationEventDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, TollEventDetail.class));

    }


    /*
     * 搜索事件分页
     */
    public void getSearchEventList(String token, String lastEventUID, int pageIndex, int pageSize, int eventClass, int searchWay, String content, final RequestListener<BasicEvent> listener) {
        // Six fields describe the search: the last UID seen, page index and size, event class,
        // search way and the free text. The three ints become decimal strings, so eventClass 1 and
        // searchWay 0 are sent as "1" and "0".
        List<ParamModel> paramModels = new ArrayList<>();

        paramModels.add(new ParamModel("LastEventUID", lastEventUID));
        paramModels.add(new ParamModel("PageIndex", String.valueOf(pageIndex)));
        paramModels.add(new ParamModel("PageSize", String.valueOf(pageSize)));
        paramModels.add(new ParamModel("EventClass", String.valueOf(eventClass)));
        paramModels.add(new ParamModel("SearchWay", String.valueOf(searchWay)));
        paramModels.add(new ParamModel("SearchContent", content));

        // Debug log of the payload; the request serialises the list again for dataValue.
        Logger.d(getJson(paramModels));
        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "SearchEvent")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, BasicEvent.class));
    }


    /*
     * 搜索收费站事件分页
     */
    public void getSearchTollEventList(String token, String lastEventUID, int pageIndex, int pageSize, int eventClass, int getWay, String content, final RequestListener<TollEvent> listener) {
        // Builds the same six fields as getSearchEventList, sending getWay under SearchWay, and
        // uses the same SearchEvent methodName. Only the result type differs: the list is typed
        // TollEvent instead of BasicEvent.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("LastEventUID", lastEventUID));
        paramModels.add(new ParamModel("PageIndex", String.valueOf(pageIndex)));
        paramModels.add(new ParamModel("PageSize", String.valueOf(pageSize)));
        paramModels.add(new ParamModel("EventClass", String.valueOf(eventClass)));
        paramModels.add(new ParamModel("SearchWay", String.valueOf(getWay)));
        paramModels.add(new ParamModel("SearchContent", content));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "SearchEvent")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, TollEvent.class));
    }


    /**
     * 获取所有桩号信息
     */
    public void getAllPileInfo(final RequestListener<PileInfo> listener) {
        // A bulk base-data fetch. It sends a fixed early timestamp as UpdatedTime instead of an
        // empty one, no dataValue, and the token read from TokenUtils, and it expects a list of
        // PileInfo.
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetGroupAllPileInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "2000-01-01 00:00:00")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()

                .execute(new CommonListCallBack<>(listener, PileInfo.class));

    }

    /*
     * 获取所有收费站信息
     */
    public void getAllTollStationInfo(final RequestListener<TollStationInfo> listener) {
        // Follows the same bulk pattern as getAllPileInfo, with the same fixed timestamp and
        // stored token, and yields TollStationInfo entries.
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetAllGroupTollStationInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "2000-01-01 00:00:00")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonListCallBack<>(listener, TollStationInfo.class));
    }

    /*
     * 获取收费站详情
     */
    public void getTollStationDetailInfo(String token, String tollUID, final RequestListener<TollStationDetail> listener) {
        // Unlike the bulk fetches, this takes its token from the caller. It sends the toll station
        // UID as the only dataValue entry and expects a single TollStationDetail.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("TollStationUID", tollUID));
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetGroupTollStationDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, TollStationDetail.class));
    }

    /*
     * 设备基础信息GetAllGroupDeviceBaseInfo
     * 此次只有type是4的
     */
    public void getAllDeviceBaseInfo(final RequestListener<BasicDevice> listener) {

        // The DeviceType filter is hard-coded to the literal "4", so this method cannot request
        // any other device type.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("DeviceType", "4"));

        // Combines the fixed early UpdatedTime used by the bulk fetches with a non-empty dataValue
        // that carries the type filter.
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetAllGroupDeviceBaseInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "2000-01-01 00:00:00")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonListCallBack<>(listener, BasicDevice.class));

    }

    /**
     * 获取设备视频设备信息GetGroupDeviceSettingInfo
     */
    public void getDeviceSettingInfo(String token, String diveceUId, final RequestListener<DeviceSettingInfo> listener) {
        // Minutes and SelectPicIndex are fixed literals sent with every call; only the device UID
        // comes from the caller. The diveceUId parameter name is used as it stands.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("DeviceUID", diveceUId));
        paramModels.add(new ParamModel("Minutes", "120"));
        paramModels.add(new ParamModel("SelectPicIndex", "1,2,3,5,10,15,30,45,60,100"));
        // Logger.json pretty-prints the array for debugging. The request serialises the list again
        // below.
        Logger.json(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetGroupDeviceSettingInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, DeviceSettingInfo.class));

    }


    /**
     * 获取摄像头历史图片列表
     */
    public void getCameraHistoryPic(String token, String deviceUId, String lastPicName, final RequestListener<DeviceSettingInfo> listener) {


        // Sends the device UID together with the caller's last picture name to
        // GetVideoHistorySetting. The reply is typed with the same DeviceSettingInfo class that
        // getDeviceSettingInfo uses.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("DeviceUID", deviceUId));
        paramModels.add(new ParamModel("LastPictureName", lastPicName));
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetVideoHistorySetting")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, DeviceSettingInfo.class));

    }


    /**
     * 获取危险车辆的当前位置信息
     */
    public void getBusDangerousDynamicData(String token, String lastUpdateTime, final RequestListener<BusDangerousDynamicData> listener) {

        // The caller's lastUpdateTime is sent as UpdatedTime, and dataValue stays empty. The reply
        // is a list of BusDangerousDynamicData.
        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetAllLastestVehicleDynamic")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", lastUpdateTime)
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, BusDangerousDynamicData.class));

    }

    /**
     * 车辆详情
     */
    public void getBusDangerDetail(String token, String vehicleNoCard, final RequestListener<BusDangerDetail> listener) {

        // Looks a vehicle up by VehicleNo, filled from the vehicleNoCard argument, and expects a
        // single BusDangerDetail.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", vehicleNoCard));

        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetBDVehicleDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, BusDangerDetail.class));
    }

    /**
     * 获取告警车辆信息
     */
    public void GetAlarmVehicleInfo(String vehicleNo, final RequestListener<DWVehicleInfoForAPP> listener) {

        // Has no cancelRequest tag, so cancelling that tag leaves this call running. The token is
        // read from TokenUtils instead of being passed in.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", vehicleNo));

        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .addParams("methodName", "GetAlarmVehicleInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, DWVehicleInfoForAPP.class));


    }


    /**
     * 历史轨迹
     */
    public void getSearchHistoryTrajectory(String token, String vehicleNo, String bengTime, String endTime, final RequestListener<BDHistoryTrajectory> listener) {

        // The vehicle number and both time strings are sent exactly as the caller formats them; no
        // parsing or range check happens here. The reply is a list of BDHistoryTrajectory.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", vehicleNo));
        paramModels.add(new ParamModel("BegineTime", bengTime));
        paramModels.add(new ParamModel("EndTime", endTime));
        // Debug log of the payload; the list is serialised again for the request.
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "SearchHistoryTrajectory")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, BDHistoryTrajectory.class));

    }


    /**
     * 根据车辆号码和时间，查询历史轨迹的坐标总数个数
     */
    public void getBusHistoryCount(String token, String vehicleNo, String bengTime, String endTime, final RequestListener<HistoryTrajectoryCount> listener) {

        // Sends the same vehicle and time range as getSearchHistoryTrajectory but asks
        // GetBusDangeroursHistoryCount for a single HistoryTrajectoryCount.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", vehicleNo));
        paramModels.add(new ParamModel("BegineTime", bengTime));
        paramModels.add(new ParamModel("EndTime", endTime));
        Logger.d(getJson(paramModels));


        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetBusDangeroursHistoryCount")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, HistoryTrajectoryCount.class));

    }

    /**
     * 历史轨迹分页
     */
    public void getSearchHistoryTrajectoryDataByPage(String token, String vehicleNo, String bengTime, String endTime, int pageSize, int pageCount, final RequestListener<BusDangerousDynamicData> listener) {
        // Adds two paging entries to the vehicle and time range. The int arguments become strings
        // by concatenation, so 3 is sent as "3". Replies are typed BusDangerousDynamicData.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", vehicleNo));
        paramModels.add(new ParamModel("BegineTime", bengTime));
        paramModels.add(new ParamModel("EndTime", endTime));
        paramModels.add(new ParamModel("PageIndex", pageSize + ""));
        paramModels.add(new ParamModel("PageCount", pageCount + ""));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "SearchHistoryTrajectoryDataByPage")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, BusDangerousDynamicData.class));
    }


    /**
     * 上报施工事件
     */
    public void getReportConstructionEventDetailInfo(String token, String json, final RequestListener<EditedResultInfo> listener) {
        // The caller's json is placed as a string value inside the dataValue array. It is
        // therefore escaped JSON nested inside JSON, not an embedded object, and the server has to
        // decode it twice.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("ConstructionEventDetail", json));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "ReportConstructionEventDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * Overload that also uploads files as multipart parts under the field name mFile, one part per
     * map entry, with each map key used as that part's file name. Its form fields are the same as
     * in the overload without files.
     */
    public void getReportConstructionEventDetailInfo(String token, String json, Map<String, File> files, final RequestListener<EditedResultInfo> listener) {

        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("ConstructionEventDetail", json));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .files("mFile", files)
                .addParams("methodName", "ReportConstructionEventDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }

    /**
     * 施工事件处置上传加图片附件
     */
    public void getAddConstructionEventDeal(String token, String modelUid, String dealDetail, Map<String, File> files, final RequestListener<EditedResultInfo> listener) {
        // Uploads the attachments under mFile together with IncidentUID and DealDetail, to the
        // AddConstructionEventDeal operation.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("IncidentUID", modelUid));
        paramModels.add(new ParamModel("DealDetail", dealDetail));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .files("mFile", files)
                .addParams("methodName", "AddConstructionEventDeal")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }


    /**
     * 收费站事件上报
     */
    public void getReportTollStationEventDetailInfo(String token, String json, Map<String, File> files, final RequestListener<EditedResultInfo> listener) {
        // Unlike the construction report, this does not log its payload. The caller's toll event
        // json is nested as a string under the TollEvent key, and the attachments go under mFile.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("TollEvent", json));


        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .files("mFile", files)
                .addParams("methodName", "ReportTollStationEventDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }


    /**
     * The modelUid argument is sent under the EventBaseInfo key, with the attachments under mFile,
     * to ReportOtherEventBaseDetailInfo.
     */
    public void getReportOtherEventBaseDetailInfo(String token, String modelUid, Map<String, File> files, final RequestListener<EditedResultInfo> listener) {
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("EventBaseInfo", modelUid));
        Logger.d(getJson(paramModels));
        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .files("mFile", files)
                .addParams("methodName", "ReportOtherEventBaseDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));


    }

    /**
     * 上报事故事件
     */
    public void getReportAccidentEventBaseDetailInfo(String token, String json, Map<String, File> files, final RequestListener<EditedResultInfo> listener) {

        // Posts the caller's json string and the attachments to ReportAccidentEventDetailInfo. The
        // dataValue key used for the json is EventUID.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("EventUID", json));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .files("mFile", files)
                .addParams("methodName", "ReportAccidentEventDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * Builds the same payload as getAddConstructionEventDeal, IncidentUID and DealDetail plus
     * mFile attachments. It differs only in the StopOrCancelConstructionEvent operation name.
     */
    public void stopConstructionEvent(String token, String modelUid, String dealDetail, Map<String, File> files, final RequestListener<EditedResultInfo> listener) {
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("IncidentUID", modelUid));
        paramModels.add(new ParamModel("DealDetail", dealDetail));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_EVENT_DATA)
                .tag("cancelRequest")
                .files("mFile", files)
                .addParams("methodName", "StopOrCancelConstructionEvent")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }


    /**
     * Reads the token from TokenUtils. getUserInfos below sends the identical request with a token
     * supplied by the caller.
     */
    public void getUserInfo(final RequestListener<SysUserInfo> listener) {

        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetUserInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, SysUserInfo.class));

    }


    /**
     * Same request as getUserInfo, except that the token is passed in. This lets it run with a
     * token that is not, or not yet, the one stored in TokenUtils.
     */
    public void getUserInfos(String token, final RequestListener<SysUserInfo> listener) {

        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetUserInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, SysUserInfo.class));

    }

    /**
     * Sends no dataValue; the server identifies the user from the Bearer token supplied by the
     * caller.
     */
    public void getSysPersonalSettingInfo(String token, final RequestListener<SysPersonalSettingInfo> listener) {

        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetSysPersonalSettingInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, SysPersonalSettingInfo.class));

    }

    /**
     * Wraps the caller's settings json as one string entry under SysPersonalSettingInfo, and signs
     * the request with the token stored in TokenUtils.
     */
    public void saveSysPersonalSettingInfo(String json, final RequestListener<EditedResultInfo> listener) {

        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("SysPersonalSettingInfo", json));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "SaveSysPersonalSettingInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }

    /**
     * 接口 GetCurrentDutyPersonalName
     * <p>
     * 请求数据：
     * <p>
     * 参数	参数类型	描述
     * TollStationUID	字符串	收费站UID
     * 返回：
     * 当前值班人
     */

    public void getCurrentDutyPersonalName(String token, String tollStationUID, final RequestListener<String> listener) {

        // The reply is not mapped to a model: a StringCallback hands the raw body string to the
        // listener, which is why the listener is typed RequestListener<String>.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("TollStationUID", tollStationUID));

        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetCurrentDutyPersonalName")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onBefore(Request request, int id) {
                        listener.onBefore();
                    }

                    // As in login, the exception and the request id are dropped before the
                    // listener is told of the failure.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onResponse(response);
                    }
                });
    }

    public void saveSysDutyRecordInfo(String token, String json, final RequestListener<EditedResultInfo> listener) {

        // Nests the caller's duty record json under SysDutyRecordInfo and logs the payload before
        // sending it.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("SysDutyRecordInfo", json));
        Logger.d(getJson(paramModels));
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "SaveSysDutyRecordInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * Same shape as saveSysDutyRecordInfo, keyed SysCommentRecordInfo, but it does not log the
     * payload first.
     */
    public void saveSysCommentRecordInfo(String token, String json, final RequestListener<EditedResultInfo> listener) {

        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("SysCommentRecordInfo", json));
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "SaveSysCommentRecordInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }


    /**
     * The json argument is sent as OldPassword, and newPassword and type are sent as NewPassword
     * and UpdType, all unchanged.
     */
    public void getUpdateUserPassword(String token, String json, String newPassword, String type, final RequestListener<EditedResultInfo> listener) {

        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("OldPassword", json));
        paramModels.add(new ParamModel("NewPassword", newPassword));
        paramModels.add(new ParamModel("UpdType", type));
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "UpdateUserPassword")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }

    /**
     * Posted to API_APP_VERSION without an Authorization header. It pairs the phone number and
     * verification code with the new password.
     */
    public void getResetPassWord(String mobileNo, String verificationCode, String newPassword, final RequestListener<EditedResultInfo> listener) {

        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("MobileNo", mobileNo));
        paramModels.add(new ParamModel("VerificationCode", verificationCode));
        paramModels.add(new ParamModel("Password", newPassword));

        OkHttpUtils.post()
                .url(Api.API_APP_VERSION)
                .tag("cancelRequest")
                .addParams("methodName", "ResetPassword")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }

    /**
     * 获取用户的SysRightGroupCode
     */
    public void getSysRightGroupCodes(String token, final RequestListener<String> listener) {

        // Also returns the raw string reply. The StringCallback overrides are written in a
        // different order here, but they forward to the listener the same way.
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetSysRightGroupCode")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onResponse(response);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        listener.onBefore();
                    }
                });
    }


    /**
     * 创建验证码
     */
    public void getCreateVerificationCode(String mobileNo, String verificationType, final RequestListener<EditedResultInfo> listener) {
        // Token-free like registration and password reset. VerificationType is passed through as
        // given, and the payload is logged before sending.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("MobileNo", mobileNo));
        paramModels.add(new ParamModel("VerificationType", verificationType));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_APP_VERSION)
                .tag("cancelRequest")
                .addParams("methodName", "CreateVerificationCode")
                .addParams("UpdatedTime", "")
                .addParams("SystemCode", "ZhangLu")
                .addParams("dataValue", getJson(paramModels))
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }


    /**
     * 获取所有车辆实时位置信息
     */
    public void getAllCarData(String token, final RequestListener<IntVclDynamicData> listener) {

        // Sends neither UpdatedTime nor dataValue, so every call asks for the full list of
        // IntVclDynamicData.
        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetAllInternalVehicleDynamicData")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclDynamicData.class));

    }

    /**
     * 获取车辆详情
     */
    public void getCarDetailInfo(String token, String vehileNo, final RequestListener<IntVclDetailInfo> listener) {
        // Serialises with JSON.toJSONString directly instead of getJson; since getJson does the
        // same call, the string sent is identical.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", vehileNo));

        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetIntVclDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", JSON.toJSONString(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, IntVclDetailInfo.class));


    }

    /**
     * 提交用车计划
     */
    public void submitUseCarPlan(String token, String json, final RequestListener<EditedResultInfo> listener) {
        // The log line and the dataValue field each serialise the list separately. The caller's
        // json is nested as a string under IntVclDrivedRecordInfo.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("IntVclDrivedRecordInfo", json));
        Logger.d(JSON.toJSONString(paramModels));

        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "InputIntVclDrivedRecordInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", JSON.toJSONString(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 获取车辆基础信息
     */
    public void getCarBaseInfo(String token, final RequestListener<IntVclBaseInfo> listener) {

        // Asks for a list of IntVclBaseInfo with an empty dataValue, using the caller's token.
        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetIntVclBaseInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclBaseInfo.class));

    }

    /**
     * Requests IntVclDrivedRecordInfo records with no filter in dataValue. The paged and filtered
     * form of these records is getCarHistoryRecordInfoList.
     */
    public void getCarPlan(String token, final RequestListener<IntVclDrivedRecordInfo> listener) {


        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetIntVclDrivedRecordInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclDrivedRecordInfo.class));

    }

    /**
     * 分页查询用车记录
     */
    public void getCarHistoryRecordInfoList(String token, String vehicleNo, String recordUId, int pageSize, final RequestListener<IntVclDrivedRecordInfo> listener) {
        // Sends a record UID and PageSize alongside the vehicle number, with no page index.
        // pageSize 10 goes out as "10".
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", vehicleNo));
        paramModels.add(new ParamModel("RecordUID", recordUId));
        paramModels.add(new ParamModel("PageSize", String.valueOf(pageSize)));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "SearchIntVclDrivedRecordInfoList")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addParams("SystemCode", "ZhangLu")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclDrivedRecordInfo.class));


    }

    /**
     * 内部车辆历史位置
     */
    public void getIntVclDynamicHistoryList(String token, String vehicleNo, String bengTime, String endTime, final RequestListener<IntVclDynamicData> listener) {

        // Uses StartDate and EndDate keys, while the dangerous-vehicle history calls use
        // BegineTime and EndTime. The method parameters are named bengTime and endTime in both
        // cases.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", vehicleNo));
        paramModels.add(new ParamModel("StartDate", bengTime));
        paramModels.add(new ParamModel("EndDate", endTime));
        Logger.d(getJson(paramModels));


        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetIntVclDynamicHistoryList")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addParams("SystemCode", "ZhangLu")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclDynamicData.class));
    }

    /*
     * 内部车辆历史轨迹
     */
    public void getIntVclDynamicHistoryTrajectory(String token, String vehicleNo, String bengTime, String endTime, final RequestListener<HistoryTrajectory> listener) {

        // Same vehicle and date fields as getIntVclDynamicHistoryList, but sent to
        // GetIntVclDynamicHistoryTrajectory with replies typed HistoryTrajectory.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", vehicleNo));
        paramModels.add(new ParamModel("StartDate", bengTime));
        paramModels.add(new ParamModel("EndDate", endTime));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetIntVclDynamicHistoryTrajectory")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addParams("SystemCode", "ZhangLu")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, HistoryTrajectory.class));
    }

    /**
     * 根据时间查询内部车的轨迹数量
     */
    public void getIntVclDynamicHistoryCount(String token, String VehicleNo, String StartDate, String EndDate, final RequestListener<HistoryTrajectoryCount> listener) {

        // Returns a single HistoryTrajectoryCount for the vehicle and date range, keyed with
        // StartDate and EndDate.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", VehicleNo));
        paramModels.add(new ParamModel("StartDate", StartDate));
        paramModels.add(new ParamModel("EndDate", EndDate));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetIntVclDynamicHistoryCount")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addParams("SystemCode", "ZhangLu")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, HistoryTrajectoryCount.class));

    }

    /**
     * 根据时间分页查询内部车的历史位置
     */

    public void getIntVclDynamicHistoryCount(String token, String VehicleNo, String StartDate, String EndDate, int PageIndex, int PageCount, final RequestListener<IntVclDynamicData> listener) {


        // Overloads the count method by adding PageIndex and PageCount. It posts
        // GetIntVclDynamicHistoryList, the operation that getIntVclDynamicHistoryList calls
        // without paging, and returns IntVclDynamicData records. PageIndex 1 and PageCount 50 are
        // sent as "1" and "50".
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleNo", VehicleNo));
        paramModels.add(new ParamModel("StartDate", StartDate));
        paramModels.add(new ParamModel("EndDate", EndDate));
        paramModels.add(new ParamModel("PageIndex", PageIndex + ""));
        paramModels.add(new ParamModel("PageCount", PageCount + ""));
        Logger.d(getJson(paramModels));


        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetIntVclDynamicHistoryList")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addParams("SystemCode", "ZhangLu")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, IntVclDynamicData.class));

    }


    /**
     * 获取主页基础模块信息
     */
    public void getSysPageManageInfo(String token, final RequestListener<SysHomePageManageInfo> listener) {
        // Lists SysHomePageManageInfo entries with an empty dataValue, using the caller's token.
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetSysPageManageInfo")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addParams("SystemCode", "ZhangLu")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, SysHomePageManageInfo.class));

    }

    /**
     * 获取用户已选中的模块信息
     */
    public void getSelectedModuleInfo(String token, final RequestListener<SysUserPageInfo> listener) {
        // Same request shape as getSysPageManageInfo, sent to GetGroupSelectedPageInfo and typed
        // SysUserPageInfo.
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetGroupSelectedPageInfo")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addParams("SystemCode", "ZhangLu")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, SysUserPageInfo.class));

    }

    /**
     * 保存用户已选中的模块信息
     */
    public void saveSelectedModuleInfo(String token, String moduleUid, final RequestListener<EditedResultInfo> listener) {
        // The moduleUid argument is sent unchanged under PageUserCollection. Any joining of
        // several module values has to be done by the caller.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("PageUserCollection", moduleUid));
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "SaveSysUserPage")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addParams("SystemCode", "ZhangLu")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 获取全部路段信息
     */
    public void getFacilityWatchList(final RequestListener<RoadInfo> listener) {
        // Bulk fetch with the fixed early UpdatedTime and the token stored in TokenUtils,
        // returning RoadInfo entries.
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetAllGroupHighWayRoadInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "2000-01-01 00:00:00")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonListCallBack<>(listener, RoadInfo.class));
    }


    /**
     * 获取车辆告警信息
     */
    public void getCarAlarmInfo(String token, String vehicleUid, String alarmUid, final RequestListener<AMAlarmInfo> listener) {
        // PageSize is hard-coded to 20 and sent as "20". The vehicleUid and alarmUid arguments go
        // under VehicleType and VehicleAlarmInfoUID.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("VehicleType", vehicleUid));
        paramModels.add(new ParamModel("VehicleAlarmInfoUID", alarmUid));
        paramModels.add(new ParamModel("PageSize", String.valueOf(20)));
        OkHttpUtils.post()
                .url(Api.API_VEHICLE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetBDAlarmList")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, AMAlarmInfo.class));
    }

    /**
     * 根据UID获取服务区详情
     */
    public void getServiceAreaDetail(String token, String serviceUid, final RequestListener<ServiceAreaInfo> listener) {

        // Single lookup by ServiceAreaUID, with the token supplied by the caller, typed
        // ServiceAreaInfo.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("ServiceAreaUID", serviceUid));
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetGroupServerAreaDetailInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, ServiceAreaInfo.class));

    }

    /**
     * Bulk variant of the service area lookup: a fixed early UpdatedTime, the stored token, and a
     * list typed with the same ServiceAreaInfo class.
     */
    public void getAllServiceArea(final RequestListener<ServiceAreaInfo> listener) {
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetAllGroupServerAreaInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "2000-01-01 00:00:00")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonListCallBack<>(listener, ServiceAreaInfo.class));
    }


    /**
     * 根据收费站UID获取收费站摄像头
     */
    public void getSingleTollCamera(String token, String tollUid, final RequestListener<BasicDevice> listener) {

        // Filters by toll station UID and by the same literal DeviceType "4" as
        // getAllDeviceBaseInfo. It sends the fixed early UpdatedTime even though its token comes
        // from the caller.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("TollStationUID", tollUid));
        paramModels.add(new ParamModel("DeviceType", "4"));
        Logger.d(getJson(paramModels));
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetGroupTollStationDeviceInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "2000-01-01 00:00:00")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, BasicDevice.class));

    }


    /**
     * 获取基础数据变化状态
     */
    public void getBasicDataChangeState(String updateTime, final RequestListener<BasicDataChangeModel> listener) {

        // Has no cancelRequest tag. The caller's updateTime is its only input, and the reply is
        // one BasicDataChangeModel.
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .addParams("methodName", "GetGroupBasicDataChangeState")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", updateTime)
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, BasicDataChangeModel.class));
    }

    /*
     * 设置用户名和头像
     */
    public void getSetUserNameAndPhoto(String token, String userName, Map<String, File> photoFiles, final RequestListener<EditedResultInfo> listener) {

        // Photos go under the multipart field name mFiles, not the mFile used by the event
        // uploads, with each map key used as that part's file name.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("UserName", userName));
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .files("mFiles", photoFiles)
                .addParams("methodName", "SetUserNameAndPhoto")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }

    /**
     * 加入系统申请
     */
    public void getJoinSystemApply(String token, String systemName, String content, final RequestListener<EditedResultInfo> listener) {
        // Sends the system name and free-text application content under SystemName and
        // ApplyContent.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("SystemName", systemName));
        paramModels.add(new ParamModel("ApplyContent", content));
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "JoinSystemApply")
                .addParams("UpdatedTime", "")
                .addParams("SystemCode", "ZhangLu")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 获取系统申请信息
     */
    public void getGetSystemApplyList(String token, final RequestListener<SysSystemJoinApplyInfo> listener) {

        // Lists SysSystemJoinApplyInfo entries for the caller's token, with no dataValue.
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetSystemApplyList")
                .addParams("UpdatedTime", "")
                .addParams("SystemCode", "ZhangLu")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new CommonListCallBack<>(listener, SysSystemJoinApplyInfo.class));
    }

    /**
     * 获取通讯录
     */
    public void getContactsList(final RequestListener<IMContactsInfo> listener) {

        // The contact calls use Api.API_IM with the cancelRequest tag and read the token from
        // TokenUtils, so none of them takes a token argument.
        OkHttpUtils.post()
                .url(Api.API_IM)
                .tag("cancelRequest")
                .addParams("methodName", "GetContactsList")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonListCallBack<>(listener, IMContactsInfo.class));
    }

    /**
     * 模糊搜索用户
     */
    public void searchContactsList(String content, final RequestListener<SearchContactsInfo> listener) {

        // The search text is the only entry. The reply is a single SearchContactsInfo through the
        // model callback, not a list.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("SearchContent", content));
        OkHttpUtils.post()
                .url(Api.API_IM)
                .tag("cancelRequest")
                .addParams("methodName", "SearchContactsBy")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, SearchContactsInfo.class));

    }

    /**
     * 获取用户请求
     */
    public void getContactsRequestList(final RequestListener<ContactsRequestInfo> listener) {

        // Sends no dataValue and returns a list of ContactsRequestInfo.
        OkHttpUtils.post()
                .url(Api.API_IM)
                .tag("cancelRequest")
                .addParams("methodName", "GetContactsRequestList")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonListCallBack<>(listener, ContactsRequestInfo.class));
    }

    /**
     * 发起好友请求
     */
    public void sendContactsRequest(String phone, String content, final RequestListener<EditedResultInfo> listener) {
        // The phone number is sent as ContactMobileNo, together with the request message as
        // RequestContent.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("ContactMobileNo", phone));
        paramModels.add(new ParamModel("RequestContent", content));

        OkHttpUtils.post()
                .url(Api.API_IM)
                .tag("cancelRequest")
                .addParams("methodName", "SendContactsRequest")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }

    /**
     * 通过手机号添加好友
     */
    public void addContactsByMobileNo(String phone, String nickName, final RequestListener<EditedResultInfo> listener) {
        // Adds a contact directly by phone number, sending the nickname under NickName.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("ContactMobileNo", phone));
        paramModels.add(new ParamModel("NickName", nickName));

        OkHttpUtils.post()
                .url(Api.API_IM)
                .tag("cancelRequest")
                .addParams("methodName", "AddContactsByMobileNo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 删除好友
     */
    public void deleteContactsByMobileNo(String phone, final RequestListener<EditedResultInfo> listener) {
        // The only entry is ContactMobileNo; the reply is an EditedResultInfo.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("ContactMobileNo", phone));

        OkHttpUtils.post()
                .url(Api.API_IM)
                .tag("cancelRequest")
                .addParams("methodName", "DeleteContactsByMobileNo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 获取已加入的群
     */
    public void getJoinedGroupList(final RequestListener<IMJoinedGroupData> listener) {
        // The group calls go to IMApi.URL rather than Api and carry no cancelRequest tag, so
        // cancelling that tag does not affect them.
        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "GetJoinedChatgroups")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", "")
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, IMJoinedGroupData.class));

    }

    /**
     * 创建群聊
     */
    public void createGroup(IMGroupInfo info, RequestListener<EditedResultInfo> listener) {
        // The IMGroupInfo is first serialised on its own and then nested as a string under
        // ChatGroupInfo, so it is JSON-encoded twice by the time it is sent.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("ChatGroupInfo", JSON.toJSONString(info)));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "CreateChatgroups")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 根据id查询群聊
     */
    public void getGroupById(String groupId, final RequestListener<IMGroupInfo> listener) {
        // Looks a group up by GroupID and expects a single IMGroupInfo.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("GroupID", groupId));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "GetChatgroupInfoByID")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, IMGroupInfo.class));

    }

    /**
     * 根据名称查询群聊
     */
    public void getGroupByName(String groupName, final RequestListener<IMGroupInfo> listener) {
        // Unlike the lookup by ID, the reply goes through the list callback, typed IMGroupInfo.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("GroupName", groupName));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "GetChatgroupInfoByName")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonListCallBack<>(listener, IMGroupInfo.class));

    }

    /**
     * 删除群成员
     */
    public void deleteGroupMember(String groupId, String deleteMembersID, final RequestListener<EditedResultInfo> listener) {
        // DeleteMembersID is passed as one string, so any combining of several IDs is done by the
        // caller.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("GroupID", groupId));
        paramModels.add(new ParamModel("DeleteMembersID", deleteMembersID));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "DeleteChatgroupMember")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }

    /**
     * 删除群
     */
    public void deleteGroup(String groupId, final RequestListener<EditedResultInfo> listener) {
        // Only the GroupID is sent; the reply is an EditedResultInfo.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("GroupID", groupId));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "DeleteChatgroup")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 转让群
     */
    public void transferGroup(String groupId, String newOwnerId, final RequestListener<EditedResultInfo> listener) {
        // The new owner's ID is sent under NewOwner next to the GroupID.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("GroupID", groupId));
        paramModels.add(new ParamModel("NewOwner", newOwnerId));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "TransferChatgroup")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }

    /**
     * 修改群信息
     */
    public void changeGroupInfo(String groupId, String groupName, String des, String maxNumber, final RequestListener<EditedResultInfo> listener) {
        // maxNumber arrives as a String and is sent unchanged as MaxUsers, so no numeric check
        // happens before the request.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("GroupID", groupId));
        paramModels.add(new ParamModel("GroupName", groupName));
        paramModels.add(new ParamModel("Description", des));
        paramModels.add(new ParamModel("MaxUsers", maxNumber));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "SetChatgroupInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 添加群成员
     */
    public void addGroupMembers(String groupId, String newMembers, final RequestListener<EditedResultInfo> listener) {

        // NewMembersID carries whatever string the caller built for the members to add.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("GroupID", groupId));
        paramModels.add(new ParamModel("NewMembersID", newMembers));
        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "AddChatgroupMember")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 申请加群
     */
    public void requestJoinGroup(String groupId, String fromUser, String content, final RequestListener<EditedResultInfo> listener) {
        // The requesting user's ID is supplied by the caller as FromUserID rather than taken from
        // the token.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("GroupID", groupId));
        paramModels.add(new ParamModel("FromUserID", fromUser));
        paramModels.add(new ParamModel("RequestContent", content));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "RequestJoinChatgroup")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));

    }


    /**
     * 通过用户名获取用户信息
     */
    public void getUserInfoByLoginName(String loginName, final RequestListener<SysUserInfo> listener) {

        // Unlike the neighbouring group calls, this one goes to the user endpoint and carries the
        // cancelRequest tag. The token is read from TokenUtils.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("LoginName", loginName));
        OkHttpUtils.post()
                .url(Api.API_USER_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetUserInfoByLoginName")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, SysUserInfo.class));


    }

    /**
     * 根据用户ID获取申请通知
     */
    public void getGroupNotice(String userId, final RequestListener<IMGroupNoticeInfo> listener) {
        // Sends the UserID and returns a list of IMGroupNoticeInfo.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("UserID", userId));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "GetChatgroupRequestByUser")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonListCallBack<>(listener, IMGroupNoticeInfo.class));
    }

    /**
     * 修改备注
     */
    public void updateContactsNickname(String userId, String nickName, final RequestListener<EditedResultInfo> listener) {
        // The userId argument is sent under ContactMobileNo, the key that the other contact calls
        // use for phone numbers.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("ContactMobileNo", userId));
        paramModels.add(new ParamModel("NickName", nickName));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "UpdateContactsInfo")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 修改群名称
     */
    public void updateGroupName(String id, String name, final RequestListener<EditedResultInfo> listener) {
        // Posts to its own UpdateChatgroupName operation, separate from the GroupName field that
        // changeGroupInfo sends.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("GroupID", id));
        paramModels.add(new ParamModel("GroupName", name));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "UpdateChatgroupName")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * 处理加群请求
     */
    public void setGroupNoticeState(String id, String state, final RequestListener<EditedResultInfo> listener) {
        // The caller's state string is sent unchanged as State for the given RequestUID.
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("RequestUID", id));
        paramModels.add(new ParamModel("State", state));
        Logger.d(getJson(paramModels));

        OkHttpUtils.post()
                .url(IMApi.URL)
                .addParams("methodName", "SetChatgroupRequestState")
                .addParams("SystemCode", "ZhangLu")
                .addParams("UpdatedTime", "")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + TokenUtils.getToken())
                .build()
                .execute(new CommonModelCallback<>(listener, EditedResultInfo.class));
    }

    /**
     * Returns the raw reply string, as getCurrentDutyPersonalName does. The device UID and
     * PlayType are passed through as given, and the token comes from the caller.
     */
    public void getCameraPlay(String token, String DeviceUID, String PlayType, final RequestListener<String> listener) {
        List<ParamModel> paramModels = new ArrayList<>();
        paramModels.add(new ParamModel("DeviceUID", DeviceUID));
        paramModels.add(new ParamModel("PlayType", PlayType));
        Logger.d(getJson(paramModels));
        OkHttpUtils.post()
                .url(Api.API_DEVICE_DATA)
                .tag("cancelRequest")
                .addParams("methodName", "GetCameraPlayInfo")
                .addParams("UpdatedTime", "")
                .addParams("SystemCode", "ZhangLu")
                .addParams("dataValue", getJson(paramModels))
                .addHeader("Authorization", "Bearer " + token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        listener.onBefore();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Of the anonymous callbacks in this class, this is the only one that
                        // prints the exception before notifying the listener.
                        e.printStackTrace();
                        listener.onError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onResponse(response);
                    }
                });
    }


}
