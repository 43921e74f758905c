package app.ui.focus

/** Where a tooltip stands against the view it points at. */
enum class TooltipPosition { TOP, BOTTOM }
