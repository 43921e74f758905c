/*
 * Holds short and full descriptions, a color and an expanded flag for a toggleable text item. It
 * writes itself to a Parcel, and CREATOR must read the fields in the same order.
 */
package ui.model

import android.os.Parcel
import android.text.TextUtils
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity

data class DescriptionToggleUiModel(
    val textColor: Int,
    val descriptionShort: SpannedString,
    val descriptionFull: SpannedString,
    val isExpanded: Boolean,
) : BaseUiModel() {

    /**
     * Every instance returns the same key, so it identifies the type but not which description is
     * shown or whether it is expanded.
     */
    override val diffKey: Any
        get() = DescriptionToggleUiModel::class.java.simpleName

    /**
     * Replaces the data-class equality with an explicit field-by-field check over the same four
     * properties.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DescriptionToggleUiModel) return false

        if (descriptionShort != other.descriptionShort) return false
        if (descriptionFull != other.descriptionFull) return false
        if (isExpanded != other.isExpanded) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptionShort.hashCode()
        result = 31 * result + descriptionFull.hashCode()
        result = 31 * result + (if (isExpanded) 1 else 0)
        result = 31 * result + textColor
        return result
    }

    override fun toString(): String {
        return "DescriptionToggleUiModel(descriptionShort=$descriptionShort, descriptionFull=$descriptionFull, isExpanded=$isExpanded, textColor=$textColor)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is short text, full text, expanded flag, then color, which differs from the
     * constructor order, and reads must follow this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        TextUtils.writeToParcel(descriptionShort, dest, flags)
        TextUtils.writeToParcel(descriptionFull, dest, flags)
        // Stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (isExpanded) 1 else 0)
        dest.writeInt(textColor)
    }

    /**
     * Named arguments let the reads run in parcel order while still matching the constructor
     * parameters by name.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DescriptionToggleUiModel> =
            ParcelableCreator.create { parcel ->
                DescriptionToggleUiModel(
                    descriptionShort = CaretGravity.readSpannedString(parcel)!!,
                    descriptionFull = CaretGravity.readSpannedString(parcel)!!,
                    isExpanded = parcel.readInt() != 0,
                    textColor = parcel.readInt(),
                )
            }
    }
}
