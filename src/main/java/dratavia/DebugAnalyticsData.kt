/*
 * Parcelable loaded screen state: formatted time, Varioqub id and debug events.
 */
package dratavia

import app.debug.analytics.DebugAnalyticsUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    val time: String,
    val varioqubId: String,
    val events: List<DebugAnalyticsUiModel>
) : DebugAnalyticsState()
