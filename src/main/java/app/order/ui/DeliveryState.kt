package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.model.offer.OfferParcelCreator
import app.ui.args.TagViewUiModel

/**
 * Стейт по доставке заказа.
 */
data class DeliveryState(
    val iconResId: Int,
    val statusText: String,
    val dateText: CharSequence,
    val orderNumber: String,
    val description: String,
    val iconTintColorResId: Int,
    val displayPickupDateText: String?,
    val label: TagViewUiModel
) : BaseUiModel() {

    override fun getDiffKey(): Any {
        // The key comes from the status and date text only.
        return "" + statusText + dateText
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and they must be read back in that same order.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(iconResId)
        out.writeString(statusText)
        // TextUtils keeps the CharSequence spans, which writeString would drop.
        TextUtils.writeToParcel(dateText, out, i)
        out.writeString(orderNumber)
        out.writeString(description)
        out.writeInt(iconTintColorResId)
        out.writeString(displayPickupDateText)
        out.writeParcelable(label, i)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryState> = OfferParcelCreator(12)
    }
}
