package app.bonus3

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Arguments of the bonus statistics host screen.
 *
 * @property isBonusSelected whether the bonus statistics are selected.
 */
@Parcelize
data class BonusStatisticsHostScreenArguments(
    val isBonusSelected: Boolean,
) : Parcelable
