package tracker

import app.analytics2.ErrorListener

/** The app's error tracker: registered with AnalyticsManager, which reports each error to AppMetrica for it. */
class ErrorTracker : ErrorListener
