package errors

import app.effects2.ErrorHandler

/** A screen's error handler (its alerts rerun the retry they carry) under the name the sign-in's host gives it. */
typealias RetryProcessable = ErrorHandler
