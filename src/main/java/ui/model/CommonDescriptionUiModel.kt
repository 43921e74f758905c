/*
 * Holds a styled description text and its color as a list item. It compares by content and writes
 * itself to a Parcel, which CREATOR reads back in the same field order.
 */
package ui.model

import android.os.Parcel
import android.text.TextUtils
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity

class CommonDescriptionUiModel(
    val descriptionText: SpannedString,
    val textColor: Int
) : BaseUiModel() {
    /**
     * Every instance returns the same key, the class's simple name, so the key tells this model
     * apart from other types but not from another instance of itself.
     */
    override val diffKey: Any
        get() = CommonDescriptionUiModel::class.java.simpleName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonDescriptionUiModel) return false

        if (descriptionText != other.descriptionText) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptionText.hashCode()
        result = 31 * result + textColor
        return result
    }

    override fun toString(): String {
        return "CommonDescriptionUiModel(descriptionText=$descriptionText, textColor=$textColor)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the text first, then the color, and CREATOR must read them in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        TextUtils.writeToParcel(descriptionText, dest, flags)
        dest.writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonDescriptionUiModel> =
            ParcelableCreator.create { parcel ->
                CommonDescriptionUiModel(CaretGravity.readSpannedString(parcel)!!, parcel.readInt())
            }
    }
}
