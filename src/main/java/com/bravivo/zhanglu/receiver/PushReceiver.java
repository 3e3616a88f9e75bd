/*
 * Handles JPush broadcasts, and only while a token is stored. Custom messages are parsed from JSON
 * into a ReceiveMessage and routed by their code string. Live-video commands go out as event-bus
 * events or as player broadcasts sent through LivePlayerFragmentVlc, and system notices become
 * status-bar notifications. Codes 003 and 004 also clear a stored preference flag.
 */
package com.bravivo.zhanglu.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.bravivo.framework.utils.SPUtil;
import com.bravivo.framework.utils.TokenUtils;
import com.bravivo.zhanglu.R;
import com.bravivo.zhanglu.eventbus.EventUtil;
import com.bravivo.zhanglu.eventbus.PassiveCloseLiveEvent;
import com.bravivo.zhanglu.eventbus.event.LiveWatchCountEvent;
import com.bravivo.zhanglu.eventbus.event.ReceiverLiveRequestEvent;
import com.bravivo.zhanglu.greendao.helper.BaseDataHelper;
import com.bravivo.zhanglu.model.ReceiveMessage;
import com.bravivo.zhanglu.model.notice.SysNoticeDetail;
import com.bravivo.zhanglu.ui.event.AccidentEventDetailActivity;
import com.bravivo.zhanglu.ui.event.ConstructionEventDetailActivity;
import com.bravivo.zhanglu.ui.event.LivePlayerFragmentVlc;
import com.bravivo.zhanglu.ui.event.OtherEventDetailActivity;
import com.bravivo.zhanglu.ui.notification.NotificationDetailActivity;

import java.util.Random;

/**
 * 自定义接收器
 */

public class PushReceiver extends BroadcastReceiver
{

    public static final String EXTRA_CODE = "extraCode";

    /**
     * Preference key that codes 003 and 004 set to false when live playback is stopped or closed.
     */
    public static final String IS_OPEN_LIVE_ACTIVITY = "IS_OPEN_LIVE_ACTIVITY";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // An empty or missing token drops every broadcast before its action is even looked at.
        if (TextUtils.isEmpty(TokenUtils.getToken()))
        {
            return;
        }
        if (TextUtils.equals(intent.getAction(), JPushInterface.ACTION_MESSAGE_RECEIVED))
        {
            processMessageReceived(context, intent);

        }
        else if (TextUtils.equals(intent.getAction(), JPushInterface.ACTION_NOTIFICATION_OPENED))
        {
            //点击通知

            if (AccidentEventDetailActivity.isWaitStartLive || ConstructionEventDetailActivity.isWaitStartLive
                    || OtherEventDetailActivity.isWaitStartLive)
            {
                return;
            }
        }

    }

    /**
     * Reads the JPush custom-message payload from the extras and parses it as JSON. A null parse
     * result ends handling, and codes not listed in the switch fall through and are ignored.
     */
    private void processMessageReceived(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        ReceiveMessage msg = JSON.parseObject(message, ReceiveMessage.class);
        if (msg == null)
        {
            return;
        }
        // Codes are matched as exact strings, so "1" does not match "001".
        switch (msg.getCode())
        {
            case "001":
                //收到启动视频命令

                EventUtil.postEvent(new ReceiverLiveRequestEvent());

                break;
            case "002":
                //收到视频源-->启动视频
                msg.setUrlContent(JSON.parseObject(msg.getContent(), ReceiveMessage.Content.class));
                LivePlayerFragmentVlc.sendStartToReceiver(context, msg.getUrlContent().getValue(), msg.getUrlContent().getKey());

                break;
            case "003":
                //收到停止视频命令--》释放资源
                SPUtil.putBoolean(IS_OPEN_LIVE_ACTIVITY, false);
                LivePlayerFragmentVlc.sendStopToReceiver(context);

                break;
            case "004":
                //收到关闭消息-->收回播放界面
                SPUtil.putBoolean(IS_OPEN_LIVE_ACTIVITY, false);
                EventUtil.postEvent(new PassiveCloseLiveEvent());
                LivePlayerFragmentVlc.sendStopToReceiver(context);

                break;
            case "005":
                //收到断开消息-->释放资源
                LivePlayerFragmentVlc.sendDisconnectToReceiver(context);
                break;
            case "006":
                // Posts a watch-count event carrying an empty string, and the message content is
                // not passed on.
                EventUtil.postEvent(new LiveWatchCountEvent(""));
                break;
            case "010":
                //收到系统公告推送消息-->显示在状态通知栏
                showNotificationWithNoticeDetail(context, msg.getContent());
                break;
        }


    }


    /**
     * Builds a new status-bar notification for each notice. It parses the JSON into
     * SysNoticeDetail and uses the notice's title and content as the text. A tap opens
     * NotificationDetailActivity for the notice's UID with the system code from BaseDataHelper.
     */
    @TargetApi(11)
    public void showNotificationWithNoticeDetail(Context context, String url)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);


        SysNoticeDetail sysNoticeDetail = JSON.parseObject(url, SysNoticeDetail.class);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // The large icon is decoded from the launcher bitmap again for each notice.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(sysNoticeDetail.getNoticeTitle());

        builder.setContentText(sysNoticeDetail.getNoticeContent());

        Intent thisIntent = NotificationDetailActivity.getOpenThisIntent(context, sysNoticeDetail.getNoticeUID(), false, false, BaseDataHelper.getSystemCode());

        // Each notice has its own id, which is also its tap intent's request code, so a later notice
        // neither replaces it nor cancels its tap.
        int notificationId = new Random().nextInt();
        // FLAG_CANCEL_CURRENT discards any existing PendingIntent with the same request code, so a
        // repeated random code cannot carry an earlier notice's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, thisIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();

        // Removes the notification from the status bar once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notification);

    }


}
