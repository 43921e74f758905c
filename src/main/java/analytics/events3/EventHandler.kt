package analytics.events3

import analytics.EventTrackerBase
import analytics.params.AnalyticsEvent2
import analytics.params.EventMutation
import analytics.params.UserEvent
import analytics6.AnalyticsEventSender
import bh.s_2
import app.common.d_2
import reactive.operators.l_2
import java.util.Objects

class EventHandler(
    private val events: ArrayList<EventMutation>,
    private val sendUseCase: AnalyticsEventSender,
) : EventTrackerBase() {
    /**
     * Returns the constructor's list itself, so later changes to that list are visible through it.
     */
    override fun getMutations(): List<EventMutation> = events

    override fun init() {
    }

    override fun handleEvent(event: AnalyticsEvent2) {
        // filterEvent lets only UserEvent through; any other event type here throws
        // ClassCastException.
        event as UserEvent
        val completable = sendUseCase.sendEvent(userEvent = event.toEvent())
        val scheduler: s_2 = yh.e_2.c
        // Fails at once with "scheduler is null" instead of failing later inside the chain.
        Objects.requireNonNull(scheduler, "scheduler is null")
        val scheduled = l_2(completable, scheduler, 1)
        // Fire-and-forget: the resulting subscription is not kept
        l_2(scheduled, scheduler, 0).h(d_2.b).m().o()
    }

    /**
     * Returning null drops the event; only UserEvent passes.
     */
    override fun filterEvent(event: AnalyticsEvent2): AnalyticsEvent2? {
        if (event is UserEvent) {
            return event
        }
        return null
    }

}
