/*
 * Immutable UI model for a description block with a short and a full spanned text, optional button
 * colors, a text color and an expanded flag. It is diffed as a UiModel, so equals decides whether
 * contents are the same, and it is parceled field by field. CREATOR must read in exactly the order
 * writeToParcel writes, with each nullable color stored as a presence int followed by the value.
 */
package app.uimodel

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity
import app.util4.GeneralUtils
import app.coroutines.ToStringHelper

class DescriptionUiModel(
    val descriptionShort: SpannedString,
    val descriptionFull: SpannedString,
    val moreInfoButtonTextColor: Int?,
    val moreInfoButtonBackgroundColor: Int?,
    val textColor: Int,
    val isExpanded: Boolean
) : UiModel() {

    /**
     * Every instance returns the same key, the class's simple name, so diffing treats any two
     * DescriptionUiModels as the same item and then compares them with equals.
     */
    override val diffKey: Any get() = DescriptionUiModel::class.java.simpleName

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DescriptionUiModel) return false

        if (descriptionShort != other.descriptionShort) return false
        if (descriptionFull != other.descriptionFull) return false
        if (moreInfoButtonTextColor != other.moreInfoButtonTextColor) return false
        if (moreInfoButtonBackgroundColor != other.moreInfoButtonBackgroundColor) return false
        if (textColor != other.textColor) return false
        if (isExpanded != other.isExpanded) return false

        return true
    }

    /**
     * Combines every field that equals compares, so equal models hash equally; a null color
     * contributes 0 and isExpanded adds 1 when true.
     */
    override fun hashCode(): Int {
        var result = descriptionShort.hashCode()
        result = 31 * result + descriptionFull.hashCode()
        result = 31 * result + (moreInfoButtonTextColor ?: 0)
        result = 31 * result + (moreInfoButtonBackgroundColor ?: 0)
        result = GeneralUtils.hashCombineInt(textColor, 31 * result, 31)
        result += if (isExpanded) 1 else 0
        return result
    }

    override fun toString(): String {
        return ToStringHelper.appendBooleanSuffix(
            StringBuilder("DescriptionUiModel(descriptionShort=").append(descriptionShort)
                .append(", descriptionFull=").append(descriptionFull)
                .append(", moreInfoButtonTextColor=").append(moreInfoButtonTextColor)
                .append(", moreInfoButtonBackgroundColor=").append(moreInfoButtonBackgroundColor)
                .append(", textColor=").append(textColor)
                .append(", isExpanded="), isExpanded, ")"
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        CaretGravity.writeSpannedString(descriptionShort, dest, flags)
        CaretGravity.writeSpannedString(descriptionFull, dest, flags)
        // Nullable ints: presence flag, then the value
        val buttonTextColor = moreInfoButtonTextColor
        if (buttonTextColor == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(buttonTextColor)
        }
        val buttonBackgroundColor = moreInfoButtonBackgroundColor
        // When the color is null, no flag is written and the single 0 below doubles as the absent
        // flag; when a color is set, for example 5, the parcel gets 1 and then 5.
        var backgroundValue = 0
        if (buttonBackgroundColor != null) {
            writeInt(1)
            backgroundValue = buttonBackgroundColor
        }
        writeInt(backgroundValue)
        writeInt(textColor)
        writeInt(if (isExpanded) 1 else 0)
    }

    companion object {
        /**
         * Reads in writeToParcel's order: two spanned texts, which must be non-null or reading
         * throws, then for each color a flag int, reading the value only when the flag is nonzero,
         * then textColor and the expanded int, where any nonzero value means true.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DescriptionUiModel> = ParcelableCreator.create { source ->
            DescriptionUiModel(
                CaretGravity.readSpannedString(source)!!,
                CaretGravity.readSpannedString(source)!!,
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                source.readInt(),
                source.readInt() != 0
            )
        }
    }
}
