/*
 * Wraps a subscribed loyalty widget model and parcels only that model; reading it back goes
 * through UiModelCreator kind 1.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.loyalty5.SubscribedEcomLoyaltyWidgetUiModel

data class SubscribedUiModel(
    val uiModel: SubscribedEcomLoyaltyWidgetUiModel
) : EmptyReviewsUiModel(), Parcelable {

    /**
     * The id comes from uiModel.itemId and is never written to the parcel, so it is worked out
     * again after each read.
     */
    override val id: String = uiModel.itemId

    override fun toString(): String {
        return "Subscribed(uiModel=$uiModel)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uiModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SubscribedUiModel> =
              UiModelCreator(1) as Parcelable.Creator<SubscribedUiModel>
    }
}
