/*
 * Activity base that subscribes to the shared EventSubject for each notification type returned by
 * getNotifyTypes and forwards every notification to the overridable onChange. It registers in
 * onCreate and unregisters in onDestroy, using one observer instance and reading the type list
 * again each time, so getNotifyTypes should return the same types both times. The observer holds
 * the activity through a weak reference, so a notification that arrives after the activity has
 * been collected is dropped. onResume also resets the EaseUI notifier.
 */
package com.bravivo.zhanglu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.hyphenate.easeui.controller.EaseUI;
import com.bravivo.zhanglu.eventbus.observer.EventObserver;
import com.bravivo.zhanglu.eventbus.observer.EventSubject;
import com.bravivo.zhanglu.eventbus.observer.NotifyInfo;

import java.lang.ref.WeakReference;

/**
 * 添加Observer监听的activity
 */
public class BaseObserverActivity extends AppCompatActivity {

    /**
     * Created once in onCreate; the same instance must reach unRegisterObserver, or it would stay
     * registered.
     */
    private ActivityObserver mObserver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mObserver = new ActivityObserver(this);
        registerObserver(mObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重置通知栏
        EaseUI.getInstance().getNotifier().reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterObserver(mObserver);
    }

    public void registerObserver(EventObserver observer) {
        // A null or empty array means the activity listens to nothing, so nothing is registered.
        String[] notifyTypes = getNotifyTypes();
        if (notifyTypes != null && notifyTypes.length > 0) {
            for (String notifyType : notifyTypes) {
                EventSubject.getInstance().registerObserver(notifyType, observer);
            }
        }
    }

    public void unRegisterObserver(EventObserver observer) {
        String[] notifyTypes = getNotifyTypes();
        if (notifyTypes != null && notifyTypes.length > 0) {
            for (String notifyType : notifyTypes) {
                EventSubject.getInstance().unregisterObserver(notifyType, observer);
            }
        }
    }

    protected void onChange(NotifyInfo notifyInfo) {

    }

    /**
     * The default of null subscribes to no types; subclasses return the type keys they need.
     */
    protected String[] getNotifyTypes() {
        return null;
    }


    private class ActivityObserver extends EventObserver {
        private WeakReference<BaseObserverActivity> mActivity;

        ActivityObserver(BaseObserverActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onChange(NotifyInfo notifyInfo) {
            BaseObserverActivity activity = mActivity.get();
            if (activity != null) {
                activity.onChange(notifyInfo);
            }
        }
    }
}
