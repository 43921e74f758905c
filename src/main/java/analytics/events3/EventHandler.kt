/*
 * Sends user events to analytics. track casts the incoming event to UserEvent, converts it with
 * toEvent and hands it to the sender. The sender's Completable is subscribed on the io scheduler
 * and never waited for. mapEvent passes a UserEvent through and returns null for anything else,
 * and init does nothing.
 */
package analytics.events3

import analytics.EventTrackerBase
import analytics.params.AnalyticsEvent2
import analytics.params.EventMutation
import analytics.params.UserEvent
import analytics6.AnalyticsEventSender
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Objects

class EventHandler(
    private val events: ArrayList<EventMutation>,
    private val sendUseCase: AnalyticsEventSender,
) : EventTrackerBase() {
    override val mutations: List<EventMutation> get() = events

    override fun init() {
    }

    override fun track(event: AnalyticsEvent2) {
        // The cast throws ClassCastException for any event that is not a UserEvent, because track
        // does no filtering of its own.
        event as UserEvent
        val completable = sendUseCase.sendEvent(event = event.toEvent())
        val scheduler: Scheduler = Schedulers.io()
        Objects.requireNonNull(scheduler, "scheduler is null")
        val scheduled = completable.subscribeOn(scheduler)
        // Fire-and-forget: the resulting subscription is not kept; a failed send is dropped
        scheduled.observeOn(scheduler).onErrorComplete().subscribe()
    }

    override fun mapEvent(event: AnalyticsEvent2): AnalyticsEvent2? {
        if (event is UserEvent) {
            return event
        }
        return null
    }

}
