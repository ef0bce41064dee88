// Stand-in for the event reporter "common.analytics.event.report.core.util.EventTracker" (not
// served by any registry). Written from its caller in this project; it is not that library's
// code. An event reported here is posted on the app's event bus.
package common.analytics.event.report.core.util;

import com.nd.hy.android.commons.bus.EventBus;

public final class EventTracker {

    private EventTracker() {
    }

    public static void onEvent(String name, Object... args) {
        EventBus.post(name, args);
    }
}
