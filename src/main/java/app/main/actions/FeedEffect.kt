package app.main.actions

/** A one-off effect of the main feed screen (an alert, the tutorial, a soft update notice) that its fragment shows. */
abstract class FeedEffect
