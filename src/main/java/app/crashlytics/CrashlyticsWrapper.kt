package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Only holds the given FirebaseCrashlytics and adds no behavior of its own.
 */
class CrashlyticsWrapper(
	val crashlytics: FirebaseCrashlytics
)
