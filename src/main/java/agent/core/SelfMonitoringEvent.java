/*
 * Builds two event kinds on one base: a self-monitoring event whose message is capped through
 * TextLimits at 1000, and a visit end event whose beacon text is assembled here instead of by the
 * base.
 */
package agent.core;

import agent.session.SessionState;
import agent.util.TextLimits;

public final class SelfMonitoringEvent extends DayOfWeek {
    // 0 for a self-monitoring event, 1 for a visit end event
    public final int kind;

    public SelfMonitoringEvent(String message, SessionState state, int abLevel) {
        super("SelfMonitoringUnexpectedVisitStoreVersion", 13, ReduceProfileResult.SELF_MONITORING_EVENT, 0L, state, abLevel);
        kind = 0;
        value = TextLimits.truncate(1000, message);
    }

    public SelfMonitoringEvent(SessionState state, int abLevel) {
        super("", 5, ReduceProfileResult.VISIT_END, 0L, state, abLevel);
        kind = 1;
    }

    @Override
    public final StringBuilder buildBeacon() {
        switch (kind) {
            case 1:
                // Example: startSequence 7 gives s0=107; it= is the id of whichever thread builds
                // the beacon, not the thread that created the event.
                return new StringBuilder("et=").append(this.session.id).append("&it=").append(Thread.currentThread().getId()).append("&pa=").append(this.parentId).append("&s0=").append(this.startSequence + 100).append("&t0=").append(this.startTime);
            default:
                return super.buildBeacon();
        }
    }
}
