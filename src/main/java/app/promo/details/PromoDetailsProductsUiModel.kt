package app.promo.details

import android.os.Parcelable
import app.diff.DiffItem

/**
 * Final overrides pin every subclass to the PRODUCTS id and screen.
 */
sealed class ObroRixProductsUiModel : ScreenProvider, Parcelable {
    final override val diffKey = ObroRixItemType.PRODUCTS

    final override fun provideScreen() = ObroRixItemType.PRODUCTS

    final override fun getChangePayload(other: DiffItem) = other

    final override fun areContentsTheSame(other: DiffItem) = this == other
}
