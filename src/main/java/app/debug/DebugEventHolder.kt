package app.debug

import analyticsevents.DebugAnalyticsEvent
import io.reactivex.rxjava3.subjects.ReplaySubject

// Holds the debug event processor
class DebugEventHolder(
    val debugEventProcessor: ReplaySubject<DebugAnalyticsEvent>,
)
