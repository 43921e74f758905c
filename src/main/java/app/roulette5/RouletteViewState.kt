package app.roulette5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The attempts' purchase screen's state: [RouletteEmptyState] until the offer comes, then [RouletteState]. */
sealed class RouletteViewState : Parcelable

@Parcelize
data object RouletteEmptyState : RouletteViewState()
