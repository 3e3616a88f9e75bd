/*
 * Runs as a started service that keeps a WebSocket to the server. It sends a login line once
 * connected and turns incoming messages into event-bus events and notifications. A message with
 * Code 001 carries a DataValue: its first character picks the kind (1 to 5), and the text from
 * index 2 on is a JSON array. Push toggles go to the server through the sticky
 * EventSendSocketMessage. Alarm counters and first-notify flags are shared by onMessage and
 * onClearAlarmCountEvent, and only a clear event resets them.
 */
package com.bravivo.zhanglu.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.runonemodel.busdanger.AMAlarmInfo;
import com.bravivo.runonemodel.busdanger.BusDangerousDynamicData;
import com.bravivo.runonemodel.busdanger.SocketPushBusDanger;
import com.bravivo.runonemodel.internalvehicle.IntVclDynamicData;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.event.EventClearAlarmCount;
import com.bravivo.zhanglu.eventbus.event.EventRefreshAlarm;
import com.bravivo.zhanglu.eventbus.event.EventSendSocketMessage;
import com.bravivo.zhanglu.eventbus.event.EventSocketBusDanger;
import com.bravivo.zhanglu.eventbus.event.EventSocketCar;
import com.bravivo.zhanglu.eventbus.event.EventSocketDangerOut;
import com.bravivo.zhanglu.eventbus.event.NewCurrentEvent;
import com.bravivo.zhanglu.model.event.BasicEvent;
import com.bravivo.zhanglu.network.Api;
import com.bravivo.zhanglu.network.WebSocketConnector;
import com.bravivo.zhanglu.ui.home.MainActivity;
import com.bravivo.zhanglu.ui.vehicle.AlarmActivity;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用于接收WebSocket传递的消息，并将推送报警
 */
public class EventReceiveService extends Service implements WebSocketConnector.OnEventListener {

    private static final String TAG = "EventReceiveService";
    private WebSocketConnector mConnector;
    private Thread mConnectThread;
    /**
     * Stays true until a bus-danger alarm is shown after the last clear. While it is true, the
     * next notification uses DEFAULT_ALL, and after that it uses only DEFAULT_LIGHTS.
     */
    private boolean isFirstBusNotify = true;
    /**
     * The same rule as isFirstBusNotify, for internal-vehicle alarms.
     */
    private boolean isFirstVehicleNotify = true;
    /**
     * Set from each EventClearAlarmCount. While it is true, type-5 alarm messages are dropped
     * entirely.
     */
    private boolean isAlarmActivityShow = false;
    /**
     * A running total shown as the notification number. It grows across messages and returns to 0
     * only through EventClearAlarmCount.
     */
    private int busDangerAlarmCount;
    private int vehicleAlarmCount;

    /**
     * Scratch lists that hold only the current type-5 message's alarms, since both are cleared
     * when each such message starts.
     */
    private List<AMAlarmInfo> busDangerAlarmList = new ArrayList<>();
    private List<AMAlarmInfo> vehicleAlarmList = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding is refused.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: EventReceiveService");
        // mConnector is assigned before registering, so a sticky EventSendSocketMessage delivered
        // at registration finds a connector. If the socket is not open yet, that toggle is simply
        // not sent.
        connectWebSocket();
        EventUtil.register(this);
    }

    private Handler mHandler = new Handler();

    /**
     * 连接到服务器
     */
    private void connectWebSocket() {
        // connectBlocking waits until the handshake finishes or fails, so it waits on its own
        // thread, not the main one. The login line is sent only when it succeeded, but the listener
        // is attached either way.
        mConnector = WebSocketConnector.getInstance(Api.getBaseSocketUrl(), WebSocketConnector.DraftMode.Draft_76);
        mConnectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mConnector != null) {
                        boolean connSuccess = mConnector.connectBlocking();
                        if (connSuccess) {
                            // The token is read when the connection opens, not when the service is
                            // created.
                            mConnector.send("SystemCode=ZhangLu&Token=" + TokenUtils.getToken());
                        }
                        mConnector.setOnEventListener(EventReceiveService.this);
                    }
                } catch (InterruptedException e) {
                    // An interrupted connect leaves the listener unset and sends nothing.
                    e.printStackTrace();
                }
            }
        });
        mConnectThread.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: EventReceiveService");
        mHandler.removeCallbacksAndMessages(null);
        //断开连接，主动关闭WebSocket推送
        if (mConnector != null) {
            try {
                // Until the socket is open, close does nothing, so a connect still under way ends first.
                mConnectThread.join();
                //阻塞该线程关闭
                mConnector.closeBlocking();
                mConnector.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, including ids 0, 1 and 2 used here.
        notificationManager.cancelAll();
        EventUtil.unregister(this);
        Logger.d("EventReceiverService OnDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: EventReceiveService");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Because it is sticky, the latest toggle posted before registration is still delivered once
     * the service registers. eventType 1 selects bus-danger push and 2 selects internal-vehicle
     * push, and other values are ignored.
     */
    @Subscribe(sticky = true)
    public void onSendMessageEvent(EventSendSocketMessage event) {
        int eventType = event.getEventType();
        int messageType = event.getMessageType();

        switch (eventType) {
            case 1:
                controlBusDangerPush(messageType);
                break;
            case 2:
                controlCarPush(messageType);
                break;
            default:
                break;
        }
    }

    /**
     * messageType 1 sends True and 2 sends False, and any other value sends nothing. A request
     * made while the socket is closed is dropped, not queued.
     */
    private void controlCarPush(int messageType) {
        if (messageType == 1) {
            if (mConnector.isOpen()) {
                mConnector.send("InternalVehicle=" + "True");
            }
        } else if (messageType == 2) {
            if (mConnector.isOpen()) {
                mConnector.send("InternalVehicle=" + "False");
            }
        }
    }

    /**
     * Uses the same protocol as controlCarPush, under the BusDangerous key.
     */
    private void controlBusDangerPush(int messageType) {
        if (messageType == 1) {
            if (mConnector.isOpen()) {
                mConnector.send("BusDangerous=" + "True");
            }
        } else if (messageType == 2) {
            if (mConnector.isOpen()) {
                mConnector.send("BusDangerous=" + "False");
            }
        }
    }

    @Override
    public void onOpen() {
        Logger.e("onOpen");
    }

    @Override
    public void onClose(int code) {
        Logger.e("onClose");
    }

    @Override
    public void onMessage(String message) {
        JSONObject jsonObject = JSON.parseObject(message);
        String code = jsonObject.getString("Code");
        jsonObject.getString("Message");
        String dataValue = jsonObject.getString("DataValue");

        // Messages with any other Code are ignored, as is a missing or empty DataValue.
        if (!TextUtils.equals(code, "001"))
            return;

        if (!TextUtils.isEmpty(dataValue)) {
            // For the DataValue "4:[{...}]", messageType is 4 and contentMessage is "[{...}]". The
            // character at index 1 is skipped whatever it is.
            int messageType = Integer.parseInt(dataValue.substring(0, 1));
            String contentMessage = dataValue.substring(2);

            switch (messageType) {
                case 1://两客一危动态
                    List<BusDangerousDynamicData> busDangerDyList = JSON.parseArray(contentMessage, BusDangerousDynamicData.class);
                    EventUtil.postEvent(new EventSocketBusDanger(busDangerDyList));
                    break;
                case 2://两客一危出勤
                    List<SocketPushBusDanger> outBusDangerList = JSON.parseArray(contentMessage, SocketPushBusDanger.class);
                    EventUtil.postEvent(new EventSocketDangerOut(outBusDangerList));
                    break;
                case 3://内部车辆
                    List<IntVclDynamicData> vclList = JSON.parseArray(contentMessage, IntVclDynamicData.class);
                    EventUtil.postEvent(new EventSocketCar(vclList));
                    break;
                case 4:
                    // New events are posted to the bus and summed up in notification 0 by their
                    // count.
                    List<BasicEvent> basicEventList = JSON.parseArray(contentMessage, BasicEvent.class);
                    EventUtil.postEvent(new NewCurrentEvent(basicEventList));
                    showNotification(basicEventList.size());
                    break;
                case 5:
                    // While AlarmActivity is showing, the message is discarded before any counter
                    // changes. Otherwise a sticky refresh is posted first, so a subscriber that
                    // registers later still receives it.
                    if (isAlarmActivityShow) {
                        //当前AlarmActivity已经开启，不监听报警
                        return;
                    } else {
                        EventUtil.postStickyEvent(new EventRefreshAlarm());
                    }

                    Logger.json("告警：" +contentMessage);

                    List<AMAlarmInfo> busDangerInfo = JSON.parseArray(contentMessage, AMAlarmInfo.class);
                    busDangerAlarmList.clear();
                    vehicleAlarmList.clear();
                    // VehicleType 1 counts as bus-danger and 2 as internal vehicle, and alarms of
                    // any other type are neither counted nor shown. For example, the types [1, 2,
                    // 1] add 2 to busDangerAlarmCount and 1 to vehicleAlarmCount.
                    for (AMAlarmInfo alarmInfo : busDangerInfo) {
                        int vehicleType = alarmInfo.getVehicleType();
                        if (vehicleType == 1) {
                            //两客一危
                            busDangerAlarmCount++;
                            busDangerAlarmList.add(alarmInfo);
                        } else if (vehicleType == 2) {
                            //内部车辆
                            vehicleAlarmCount++;
                            vehicleAlarmList.add(alarmInfo);
                        }
                    }
                    // The lists hold only this message's alarms, so the last element is the newest
                    // alarm of that kind, and that alarm is the one shown.
                    if (busDangerAlarmList.size() > 0) {
                        showBusDangerNotification(busDangerAlarmList.get(busDangerAlarmList.size() - 1));
                        // After the first alarm is shown, later ones only flash the lights until a
                        // clear event resets the flag.
                        isFirstBusNotify = false;
                    }
                    if (vehicleAlarmList.size() > 0) {
                        showVehicleNotification(vehicleAlarmList.get(vehicleAlarmList.size() - 1));
                        isFirstVehicleNotify = false;
                    }
                    break;

            }
        }
    }

    @Override
    public void onMessage(ByteBuffer blob) {

    }

    @Override
    public void onError(Exception ex) {
        Logger.e("onError");
    }

    @Override
    public void onRealityWrite(byte[] bytes) {

    }

    /**
     * Posts or replaces notification 2 with the alarm's plate, speed and alarm name, and the badge
     * number is the running vehicle total. Request code 2 with FLAG_UPDATE_CURRENT keeps one
     * PendingIntent, which opens AlarmActivity with extraAlarmType "2".
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showVehicleNotification(AMAlarmInfo alarmInfo) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(EventReceiveService.this, AlarmActivity.class);
        intent.putExtra("extraAlarmType", "2");

        Notification.Builder builder = new Notification.Builder(EventReceiveService.this);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("内部车辆告警");
        builder.setTicker("有新的内部车辆告警");
        builder.setContentText("车牌号：" + alarmInfo.getVehicleNo() + "\n"
                + "速度：" + alarmInfo.getSpeed() + "\n"
                + alarmInfo.getAlarmName());
        builder.setContentIntent(PendingIntent.getActivity(EventReceiveService.this, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setNumber(vehicleAlarmCount);
        if (isFirstVehicleNotify) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        Notification notification = builder.build();
        manager.notify(2, notification);

    }

    /**
     * Mirrors showVehicleNotification, using id and request code 1, extraAlarmType "1" and the
     * bus-danger total.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showBusDangerNotification(AMAlarmInfo alarmInfo) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(EventReceiveService.this, AlarmActivity.class);

        intent.putExtra("extraAlarmType", "1");

        Notification.Builder builder = new Notification.Builder(EventReceiveService.this);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("两客一危告警");
        builder.setTicker("有新的两客一危车辆告警");
        builder.setContentText("车牌号：" + alarmInfo.getVehicleNo() + "\n"
                + "速度：" + alarmInfo.getSpeed() + "\n"
                + alarmInfo.getAlarmName());
        builder.setContentIntent(PendingIntent.getActivity(EventReceiveService.this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setNumber(busDangerAlarmCount);
        if (isFirstBusNotify) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        Notification notification = builder.build();
        manager.notify(1, notification);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(int count) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent intent = new Intent(EventReceiveService.this, MainActivity.class);
        // Request code 0 with flags 0 reuses an existing matching PendingIntent as it is.
        PendingIntent pi = PendingIntent.getActivity(EventReceiveService.this, 0, intent, 0);

        Notification notification = new Notification.Builder(EventReceiveService.this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("新事件")
                .setContentText("总数：" + count)
                .setTicker("新事件来了")
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pi).build();

        // Id 0 is fixed, so each new batch replaces the previous summary instead of adding
        // another.
        manager.notify(0, notification);
    }

    /**
     * Runs on the main thread. Every clear event sets isAlarmActivityShow from the event, whatever
     * its type. Types 1 and 2 reset one counter and its first-notify flag and leave the
     * notification showing. Type 3 resets both and cancels notifications 1 and 2, and any other
     * type only updates the visibility flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearAlarmCountEvent(EventClearAlarmCount eventModel) {
        isAlarmActivityShow = eventModel.getIsAlarmShow();
        switch (eventModel.getAlarmType()) {
            case "1":
                //清理两客一危告警数量
                busDangerAlarmCount = 0;
                isFirstBusNotify = true;
                break;
            case "2":
                //清理内部车辆告警数量
                vehicleAlarmCount = 0;
                isFirstVehicleNotify = true;
                break;
            case "3":
                //两客一危和内部车辆告警数量都清理为0，即啥都没有了
                vehicleAlarmCount = 0;
                isFirstVehicleNotify = true;
                busDangerAlarmCount = 0;
                isFirstBusNotify = true;
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.cancel(1);
                manager.cancel(2);
                break;
        }
    }
}
