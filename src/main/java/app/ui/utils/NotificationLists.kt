package app.ui.utils

import io.reactivex.rxjava3.core.Notification

/**
 * True when one of the zipped notifications is an error.
 */
fun List<Notification<*>>.hasError(): Boolean = any { it.isOnError }

/**
 * True when every zipped notification is a completion without a value.
 */
fun List<Notification<*>>.allEmpty(): Boolean = all { it.isOnComplete }
