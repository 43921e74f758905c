package app.effects2

/** A screen's binder of its error handler's alerts (ErrorHandlerBinder). */
interface ErrorBinder
