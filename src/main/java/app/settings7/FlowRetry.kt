package app.settings7

import kotlinx.parcelize.Parcelize

/** The settings screen's state while its list failed to load and waits for a retry. */
@Parcelize
object FlowRetry : ViewEvent()
