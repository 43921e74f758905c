/*
 * Parcelable count pair from which LevelCardUiModel derives its progress percent.
 */
package levelcard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CounterDataUiModel(
    val amountOfNow: Int,
    val amountOfAll: Int
) : Parcelable
