/*
 * Parcelable item state holding the throwable of a failed load.
 */
package app.bonus.statistics

import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorState(
    val throwable: Throwable
) : ItemType()
