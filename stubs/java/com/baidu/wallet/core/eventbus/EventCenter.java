// Stand-in for the wallet SDK's event center: events go out on the EventBus default bus.
package com.baidu.wallet.core.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventCenter {
    private static final EventCenter instance = new EventCenter();

    public class Event {
        public final String key;

        public final Object data;

        public Event(String key, Object data) {
            this.key = key;
            this.data = data;
        }
    }

    public static EventCenter getInstance() {
        return instance;
    }

    public void post(Event event) {
        EventBus.getDefault().post(event);
    }
}
