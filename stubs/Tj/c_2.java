// Adapter for the minified name of greenrobot's org.greenrobot.eventbus.EventBus: c = getDefault, l = post.
package Tj;

import org.greenrobot.eventbus.EventBus;

public final class c_2 {
    private static final c_2 DEFAULT = new c_2();

    private c_2() {}

    public static c_2 c() {
        return DEFAULT;
    }

    public void l(Object event) {
        EventBus.getDefault().post(event);
    }
}
