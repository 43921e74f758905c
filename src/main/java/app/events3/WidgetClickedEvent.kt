package app.events3

import app.events2.Action2

/** A tap on the loyalty widget, carrying the link it opens (the merged binding factory hands it on as OnLoyaltyWidgetClick). */
data class WidgetClickedEvent(val widget: String) : Action2
