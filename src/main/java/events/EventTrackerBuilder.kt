package events

import analytics.params.EventMutation

/** Collects the mutations that the app's event tracker applies to each event before it is sent. */
class EventTrackerBuilder {
    val mutators = ArrayList<EventMutation>()
}
