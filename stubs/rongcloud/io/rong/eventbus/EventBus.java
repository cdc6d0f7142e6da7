// Stand-in for RongCloud's copy of EventBus (io.rong.eventbus), holding only the members the app
// calls.
package io.rong.eventbus;

/**
 * Event bus with the greenrobot 2.x contract (subscribers' public onEvent* methods, e.g.
 * onEventMainThread(T) runs on the main thread). Every call is handed on to the default
 * de.greenrobot.event.EventBus, so both names reach the same subscribers.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
