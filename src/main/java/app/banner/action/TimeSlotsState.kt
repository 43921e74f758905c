package app.banner.action

/** The special order calendar's state (SpecialTimeslotsObserver renders it): its one shape is [TimeslotsData]. */
typealias TimeSlotsState = UiAction
