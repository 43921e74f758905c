/*
 * Reports a roulette spin click with the attempt count and the success flag stored as typed
 * values. The event name is a constant returned by getEventName instead of a field, and no
 * argument is checked because both are primitives.
 */
package analytics.events2;

import analytics.params.AnalyticsEvent;
import analytics.params.EventParams;

public final class RouletteSpinEvent implements AnalyticsEvent {
    public final EventParams properties;

    public RouletteSpinEvent(int attemptsBefore, boolean success) {
        EventParams params = new EventParams();
        params.addParam(attemptsBefore, "attemptsBefore");
        params.addParam(success, "success");
        this.properties = params;
    }

    @Override
    public EventParams getParams() {
        return this.properties;
    }

    @Override
    public String getEventName() {
        return "roulette_spin_clicked";
    }
}
