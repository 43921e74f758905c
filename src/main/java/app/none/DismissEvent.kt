package app.none

/** The in-store notification was closed by its user (the "I got my order" button): nothing more to tell the store. */
object DismissEvent : CallStoreWorkerEvent()
