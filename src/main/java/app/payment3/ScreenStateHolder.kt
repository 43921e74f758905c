package app.payment3

import app.util3.AppUtils

/**
 * Wraps one ProcessResult, fixed at construction.
 */
internal class ScreenStateHolder(
    val state: ProcessResult
) : AppUtils()
