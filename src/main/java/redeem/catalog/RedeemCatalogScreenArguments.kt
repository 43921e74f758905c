package redeem.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The bonus-points redeem screen's arguments: the amount it starts from. */
@Parcelize
data class RedeemCatalogScreenArguments(val amount: Double) : Parcelable
