/*
 * Holds a styled description row for a diffed list and writes it to a Parcel: the spanned text
 * first, then the diff key, and the creator reads them back in that same order.
 */
package app.cart.item

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import android.text.TextUtils

data class DescriptionItem(
    val description: SpannedString,
    private val differentiableId: String
) : BaseItem(), Parcelable {
    override val diffKey: Any get() = differentiableId

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // TextUtils writes the spans along with the text, so the styling survives the round trip.
        TextUtils.writeToParcel(description, parcel, flags)
        parcel.writeString(differentiableId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @SuppressLint("creator")
        @JvmField
        val CREATOR: Parcelable.Creator<DescriptionItem> = object : Parcelable.Creator<DescriptionItem> {
            override fun createFromParcel(source: Parcel): DescriptionItem = run {
                // The creator returns a plain CharSequence, so it is wrapped in a SpannedString to
                // fit the field type.
                val spannedString = SpannedString(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source))
                val listItemPadding = source.readString()!!
                DescriptionItem(spannedString, listItemPadding)
            }

            override fun newArray(size: Int): Array<DescriptionItem?> = arrayOfNulls(size)
        }
    }
}
