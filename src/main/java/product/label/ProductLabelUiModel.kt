/*
 * Holds a product label's text, background and text colours, icon resource and bonus flag, and
 * writes them into a Parcel by hand so the model can be passed between Android components. Each
 * nullable Int is written as a 0 or 1 presence marker, followed by the value only when the marker
 * is 1. The creator reads the fields back in exactly the same order.
 */
package product.label

import android.os.Parcel
import android.os.Parcelable

data class ProductLabelUiModel(
    val text: String?,
    val color: Int?,
    val textColor: Int?,
    val iconResId: Int?,
    val isBonusCost: Boolean = false
) : Parcelable {

    /**
     * Zero declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(text)
            // Nullable ints are written as a presence flag followed by the value
            if (color == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(color)
            }
            if (textColor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(textColor)
            }
            if (iconResId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(iconResId)
            }
            // Stored as 1 or 0; on reading, any nonzero value becomes true.
            writeInt(if (isBonusCost) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductLabelUiModel> = object : Parcelable.Creator<ProductLabelUiModel> {
            override fun createFromParcel(parcel: Parcel): ProductLabelUiModel {
                val text = parcel.readString()
                // Reads must mirror the write order: text, then marker and value for color,
                // textColor and iconResId, then the flag. A null color is written as a lone 0 and
                // read back as null without consuming a second int.
                val backgroundColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val textColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val icon = if (parcel.readInt() == 0) null else parcel.readInt()
                val isBold = parcel.readInt() != 0
                return ProductLabelUiModel(
                    text,
                    backgroundColor,
                    textColor,
                    icon,
                    isBold
                )
            }

            // Every slot of the returned array starts as null.
            override fun newArray(size: Int) = arrayOfNulls<ProductLabelUiModel>(size)
        }
    }
}
