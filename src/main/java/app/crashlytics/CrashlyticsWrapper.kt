package app.crashlytics

import app.crashreporting.CrashlyticsComponent

/**
 * Only holds the given CrashlyticsComponent and adds no behavior of its own.
 */
class CrashlyticsWrapper(
	val crashlytics: CrashlyticsComponent
)
