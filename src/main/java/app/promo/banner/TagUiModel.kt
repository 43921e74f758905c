/*
 * Describes a tag badge's colours, icon, text and visibility, and writes itself to a Parcel so it
 * can be sent on its own or embedded inside BannerViewUiModel. The parcel layout differs from the
 * constructor order: it writes text first, then background colour, text colour, visibility, icon
 * resource and icon tint, with each nullable int behind a 0/1 flag. createFromParcel reads that
 * same order and passes the values positionally to the constructor, so both the read order and the
 * argument order must match.
 */
package app.promo.banner

import android.os.Parcel
import android.os.Parcelable

class TagUiModel(
    val backgroundColor: Int?,
    val textColor: Int?,
    val iconRes: Int?,
    val iconTint: Int?,
    val text: String?,
    val isVisible: Boolean
) : Parcelable {

    /**
     * Fields are checked in an order that differs from the constructor, but all six are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagUiModel) return false
        if (text != other.text) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false
        if (isVisible != other.isVisible) return false
        if (iconRes != other.iconRes) return false
        if (iconTint != other.iconTint) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same six fields equals compares, in equals' order, so equal tags always hash
        // alike.
        var result = text?.hashCode() ?: 0
        result = (result * 31) + (backgroundColor?.hashCode() ?: 0)
        result = (result * 31) + (textColor?.hashCode() ?: 0)
        result = (result * 31) + (if (isVisible) 1 else 0)
        result = (result * 31) + (iconRes?.hashCode() ?: 0)
        result = (result * 31) + (iconTint ?: 0)
        return result
    }

    override fun toString(): String =
        "TagUiModel(text=$text, backgroundColor=$backgroundColor, textColor=$textColor, isVisible=$isVisible, iconRes=$iconRes, iconTint=$iconTint)"


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        // Nullable values are written as a presence flag followed by the value.
        if (backgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(backgroundColor)
        }
        if (textColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(textColor)
        }
        // Visibility sits between the colour entries and the icon entries, and the reader must
        // consume it at exactly this point.
        out.writeInt(if (isVisible) 1 else 0)
        if (iconRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(iconRes)
        }
        if (iconTint == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(iconTint)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagUiModel> {
            override fun createFromParcel(parcel: Parcel): TagUiModel {
                val text = parcel.readString()
                val backgroundColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val textColor = if (parcel.readInt() == 0) null else parcel.readInt()
                val isVisible = parcel.readInt() != 0
                val iconRes = if (parcel.readInt() == 0) null else parcel.readInt()
                val iconTint = if (parcel.readInt() == 0) null else parcel.readInt()
                // The arguments follow the constructor order (backgroundColor, textColor, iconRes,
                // iconTint, text, isVisible), not the parcel order; swapping two of the Int?
                // locals would still compile and silently mix the values.
                return TagUiModel(backgroundColor, textColor, iconRes, iconTint, text, isVisible)
            }

            override fun newArray(size: Int): Array<TagUiModel?> = arrayOfNulls(size)
        }
    }
}
