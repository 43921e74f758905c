package roulette

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The roulette info screen's state: [RouletteInfoLoading] until the details come, then
 * [RouletteInfoData] (RouletteDetailsViewModel sets it, RouletteInfoObserver renders it).
 */
sealed class RouletteInfoBase : Parcelable

@Parcelize
data object RouletteInfoLoading : RouletteInfoBase()
