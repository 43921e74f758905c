package app.feed.holders

import app.events2.Action2

/** A carousel of the feed stopped scrolling at [position] (the banners block reports it as an impression). */
class ScrollingStopped(val position: Int) : Action2

/** The feed's impression of a widget: its place in the feed, what was seen, the widgets' ids. */
class ImpressionViewWidgetsEvent(val order: Int, val widgetInfo: Any?, val widgetsIds: List<String>) : Action2
