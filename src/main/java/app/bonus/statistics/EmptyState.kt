/*
 * Parcelable item state carrying the UI model for an empty history.
 */
package app.bonus.statistics

import app.bonus.history.EmptyHistoryUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmptyState(
    val uiModel: EmptyHistoryUiModel
) : ItemType()
