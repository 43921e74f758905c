/*
 * Holds the text colour, icon colour and selected state of a review vote button as built by
 * ProductReviewMapper. It parcels them as three ints: the selected flag, textColor, then
 * iconColor.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes

data class ReviewButtonUiModel(
    @ColorRes val textColor: Int,
    @ColorRes val iconColor: Int,
    val isSelected: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewButtonUiModel> = object : Parcelable.Creator<ReviewButtonUiModel> {
            override fun createFromParcel(source: Parcel): ReviewButtonUiModel {
    val isVoted = source.readInt() != 0
    val count = source.readInt()
    val iconRes = source.readInt()
    // The locals are passed by position, so the second int read becomes textColor and the third
    // iconColor, matching writeToParcel.
    return ReviewButtonUiModel(count, iconRes, isVoted)
            }

            override fun newArray(size: Int): Array<ReviewButtonUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewButtonUiModel) return false

        if (isSelected != other.isSelected) return false
        if (textColor != other.textColor) return false
        if (iconColor != other.iconColor) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is seeded with the selected flag rather than the first declared property;
        // equals checks the same three fields, so equal buttons still hash alike.
        var result = if (isSelected) 1 else 0
        result = 31 * result + textColor
        result = 31 * result + iconColor.hashCode()
        return result
    }

    /**
     * The fields are listed in parcel order rather than declaration order.
     */
    override fun toString(): String =
        "ReviewButtonUiModel(isSelected=$isSelected, textColor=$textColor, iconColor=$iconColor)"

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isSelected) 1 else 0)
        writeInt(textColor)
        writeInt(iconColor)
    }
}
