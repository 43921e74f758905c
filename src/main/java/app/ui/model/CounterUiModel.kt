/*
 * Parcelable counter for buttons, with all fields nullable; currentPosition is 1 when omitted, but
 * an explicit null is still allowed.
 */
package app.ui.model

import kotlinx.parcelize.Parcelize

/**
 * Описание счетчика кнопок.
 */
@Parcelize
data class CounterUiModel(
    val maxCount: Int?,
    val currentPosition: Int? = 1,
    val counterVisible: Boolean?
) : ActionUiModel() {

    /**
     * Prints with a short Counter prefix.
     */
    override fun toString(): String =
        "Counter(maxCount=$maxCount, currentPosition=$currentPosition, counterVisible=$counterVisible)"
}
