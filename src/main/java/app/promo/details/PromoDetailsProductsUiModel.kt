/*
 * Fixes the diff key, screen and payload as PRODUCTS for every subclass through final overrides,
 * so any two products models diff as one item.
 */
package app.promo.details

import android.os.Parcelable
import app.diff.DiffItem

sealed class PromoDetailsProductsUiModel : ScreenProvider, Parcelable {
    final override val diffKey = PromoDetailsItemType.PRODUCTS

    final override fun provideScreen() = PromoDetailsItemType.PRODUCTS

    final override fun getChangePayload(other: DiffItem) = other

    final override fun areContentsTheSame(other: DiffItem) = this == other
}
