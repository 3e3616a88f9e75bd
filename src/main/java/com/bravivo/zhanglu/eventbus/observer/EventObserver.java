package com.bravivo.zhanglu.eventbus.observer;

/**
 * Receives the changes of the types it is registered for with EventSubject.
 */
public abstract class EventObserver {

    public abstract void onChange(NotifyInfo notifyInfo);
}
