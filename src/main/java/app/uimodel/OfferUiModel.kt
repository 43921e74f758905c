package app.uimodel

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.search.screens.ScreenCreator
import util3.StoreService
import app.util4.GeneralUtils

/**
 * textColor comes first in the constructor but last in equals, hashCode, toString and the parcel;
 * CREATOR must follow the parcel order, not the constructor.
 */
class OfferUiModel(
    val textColor: Int,
    val description: SpannedString,
    val imageUrl: String?
) : UiModel() {

    override fun getTypeName(): Any = OfferUiModel::class.java.simpleName

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferUiModel) return false

        if (description != other.description) return false
        if (imageUrl != other.imageUrl) return false
        if (textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description.hashCode()
        // A null imageUrl adds 0.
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

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        StoreService.writeSpannedString(description, dest, flags)
        // imageUrl may be null; writeString accepts null.
        writeString(imageUrl)
        writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferUiModel> = ScreenCreator(14)
    }

}
