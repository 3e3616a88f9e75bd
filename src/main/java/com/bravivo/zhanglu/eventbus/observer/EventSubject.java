/*
 * Process-wide registry that maps a change type string to its observers. Code registers an
 * observer per type, and any thread can later call notifyObservers to run every observer of that
 * type in registration order. The type-to-observers map is guarded by the instance lock.
 */
package com.bravivo.zhanglu.eventbus.observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps observers by change type (e.g. "im.group.change") and tells them when a change of that
 * type happens. Observers are called on the thread that calls notifyObservers.
 */
public class EventSubject {
    private static final EventSubject INSTANCE = new EventSubject();

    private final Map<String, List<EventObserver>> mObservers = new HashMap<>();

    private EventSubject() {
    }

    public static EventSubject getInstance() {
        return INSTANCE;
    }

    public synchronized void registerObserver(String type, EventObserver observer) {
        List<EventObserver> observers = mObservers.get(type);
        if (observers == null) {
            // A copy-on-write list lets notifyObservers iterate outside the lock while observers
            // are added or removed, even from inside onChange.
            observers = new CopyOnWriteArrayList<>();
            mObservers.put(type, observers);
        }
        // Registering the same observer twice for one type is ignored, so it runs once per
        // notification.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregisterObserver(String type, EventObserver observer) {
        List<EventObserver> observers = mObservers.get(type);
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public void notifyObservers(String type) {
        List<EventObserver> observers;
        synchronized (this) {
            observers = mObservers.get(type);
        }
        if (observers == null) {
            return;
        }
        NotifyInfo notifyInfo = new NotifyInfo(type);
        for (EventObserver observer : observers) {
            observer.onChange(notifyInfo);
        }
    }
}
