/*
 * Immutable UI model for an offer with a spanned description, an optional image URL and a text
 * color. The parcel order is description, URL, then color, which differs from the constructor
 * order, so CREATOR reads into locals before building the model.
 */
package app.uimodel

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity
import app.util4.GeneralUtils

class OfferUiModel(
    val textColor: Int,
    val description: SpannedString,
    val imageUrl: String?
) : UiModel() {

    /**
     * A constant per-class key, so any two offers are matched as one item and compared by equals.
     */
    override val diffKey: Any get() = OfferUiModel::class.java.simpleName

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferUiModel) return false

        if (description != other.description) return false
        if (imageUrl != other.imageUrl) return false
        if (textColor != other.textColor) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, with a null URL counting as 0.
     */
    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + textColor
        return result
    }

    override fun toString(): String {
        return GeneralUtils.appendIntAndString(
            StringBuilder("OfferUiModel(description=").append(description).append(", imageUrl=").append(imageUrl)
                .append(", textColor="), textColor, ")"
        )
    }

    /**
     * Writes description, URL, then color; changing this order requires the same change in
     * CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        CaretGravity.writeSpannedString(description, dest, flags)
        writeString(imageUrl)
        writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferUiModel> = ParcelableCreator.create { source ->
            // The int is written last but is the first constructor argument
            val spannedText = CaretGravity.readSpannedString(source)!!
            val string = source.readString()
            OfferUiModel(
                source.readInt(),
                spannedText,
                string
            )
        }
    }

}
