/*
 * Holds a ProcessResult as state in an AppUtils subclass.
 */
package app.payment3

import util.AppUtils

internal class ScreenStateHolder(
    val state: ProcessResult
) : AppUtils()
