/*
 * Holds the delivery state of an order as a Parcelable list item. writeToParcel writes eight
 * values in a fixed order, and CREATOR reads them back by position into locals whose names do not
 * match the fields. All fields except displayPickupDateText are forced non-null on read.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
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

    /**
     * dateText adds its toString(), so spans do not affect the key.
     */
    override val diffKey: Any get() = "" + statusText + dateText

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(iconResId)
        out.writeString(statusText)
        TextUtils.writeToParcel(dateText, out, i)
        out.writeString(orderNumber)
        out.writeString(description)
        out.writeInt(iconTintColorResId)
        out.writeString(displayPickupDateText)
        out.writeParcelable(label, i)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryState> = object : Parcelable.Creator<DeliveryState> {
            override fun createFromParcel(`in`: Parcel): DeliveryState = run {
                val orderStatusColor = `in`.readInt()
                val orderStatusText = `in`.readString()
                val orderStatusIcon: CharSequence? =
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`)
                val deliveryType = `in`.readString()
                val arriviewTime = `in`.readString()
                val arriviewIcon = `in`.readInt()
                val arrivedAt = `in`.readString()
                val goodsDeliveryPrice: TagViewUiModel? =
                    `in`.readParcelable(DeliveryState::class.java.classLoader)




                // Each !! throws NullPointerException if that value was stored as null.
                DeliveryState(
                    iconResId = orderStatusColor,
                    statusText = orderStatusText!!,
                    dateText = orderStatusIcon!!,
                    orderNumber = deliveryType!!,
                    description = arriviewTime!!,
                    iconTintColorResId = arriviewIcon,
                    displayPickupDateText = arrivedAt,
                    label = goodsDeliveryPrice!!
                )
            }

            override fun newArray(size: Int): Array<DeliveryState?> = arrayOfNulls(size)
        }
    }
}
