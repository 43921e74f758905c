/*
 * Parcelable counter widget state. formattedCount defaults to count's string, so a count of 3
 * shows "3" unless another value is passed.
 */
package app.counter.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CounterViewUiModel(
    val count: Int = 0,
    val formattedCount: CharSequence = count.toString(),
    val formattedWeightValue: String? = null,
    val maxCount: Int? = null,
    val incrementAvailable: Boolean = true,
    val decrementAvailable: Boolean = true,
    val alertTextUiModel: AlertTextUiModel? = null,
    val isStampsAvailable: Boolean,
    val buttonsColor: Int? = null
) : Parcelable
