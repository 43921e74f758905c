/*
 * One line of a delivery-type description, made of an optional icon, optional colours, text and an
 * optional text style, that can be diffed in a list and passed through a Parcel. writeToParcel and
 * CREATOR must agree field for field. Each of the four nullable ints travels as a 0/1 presence
 * flag, followed by the value only when the flag is 1. The text sits between the second and third
 * ints and goes through TextUtils, so a styled CharSequence keeps its spans. Reordering a field on
 * one side only shifts every later read.
 */
package app.deliverytype

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.ColorRes
import app.diff.DiffItem
import app.parcelable.ParcelableCreator

data class DeliveryTypeDescriptionUiModel(
    val iconResId: Int? = null,
    @ColorRes val iconColorRes: Int? = null,
    val text: CharSequence,
    val textStyleRes: Int? = null,
    @ColorRes val textColorRes: Int? = null
) : DiffItem, Parcelable {

    companion object {
        // Kind 20 of the merged model creator: reads the fields in writeToParcel's order.
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryTypeDescriptionUiModel> = ParcelableCreator.create { parcel ->
            val optInt: () -> Int? = { if (parcel.readInt() == 0) null else parcel.readInt() }
            // Kotlin evaluates arguments left to right, so these reads run in the same order the
            // fields were written.
            DeliveryTypeDescriptionUiModel(
                optInt(), optInt(), TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), optInt(), optInt(),
            )
        }
    }

    override val diffKey: Any get() {
        // The key is the text followed by the icon id. For example, text "Fast" with no icon gives
        // "Fastnull", so two entries with equal text and icon share a key.
        return "$text$iconResId"
    }

    override fun getChangePayload(other: DiffItem): Any {
        return other
    }

    override fun areContentsTheSame(other: DiffItem): Boolean {
        // This is data-class equality, which compares all five fields.
        return this == other
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // Nullable ints are written as a presence flag followed by the value
        if (iconResId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconResId)
        }
        if (iconColorRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconColorRes)
        }
        TextUtils.writeToParcel(text, parcel, flag)
        if (textStyleRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(textStyleRes)
        }
        if (textColorRes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(textColorRes)
        }
    }
}
