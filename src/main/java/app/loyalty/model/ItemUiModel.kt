package app.loyalty.model

import android.os.Parcelable

/** One value of the card's loyalty status row (bonuses, stamps, instant pay); the row shows it only when enabled. */
sealed class ItemUiModel : Parcelable {
    abstract val isEnabled: Boolean
}
