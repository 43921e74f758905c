package app.productlist

import kotlinx.parcelize.Parcelize

/** The list's loading placeholder: shown first and while refreshing. */
@Parcelize
data object OfferEmpty : ItemType()
