package app.loyalty9

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The loyalty tab's feed: loading, an error ([LoyaltyErrorState]) or its blocks ([WidgetList]). */
sealed class LoyaltyFeedState : Parcelable {
    @Parcelize
    data object Loading : LoyaltyFeedState()
}

/** The loyalty tab's level bar: loading, or the user's levels ([LevelsData]). */
sealed class LevelProgressBarState : Parcelable {
    @Parcelize
    data object Loading : LevelProgressBarState()
}
