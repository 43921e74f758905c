package logging

/** Logs the use of the app's features. */
class FeatureLogger
