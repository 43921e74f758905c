package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import androidx.annotation.ColorInt
import app.diff.DiffItem
import app.proto.rewards.CaretGravity

data class ObroRixDescriptionExpandableUiModel(
    val descriptionShort: SpannedString,
    val descriptionFull: SpannedString,
    @ColorInt val textColor: Int,
    val isExpanded: Boolean
) : DiffItem, ScreenProvider, Parcelable {

    /**
     * The id ignores the texts and isExpanded, so toggling expansion keeps the same id.
     */
    override val diffKey: Any get() {
        return ObroRixItemType.DESCRIPTION_EXPANDABLE
    }

    override fun provideScreen(): ObroRixItemType {
        return ObroRixItemType.DESCRIPTION_EXPANDABLE
    }

    companion object CREATOR : Parcelable.Creator<ObroRixDescriptionExpandableUiModel> {
        override fun createFromParcel(parcel: Parcel): ObroRixDescriptionExpandableUiModel {
            // Reads in write order: short text, full text, color, then the expanded flag.
            return ObroRixDescriptionExpandableUiModel(
                CaretGravity.readSpannedString(parcel)!!,
                CaretGravity.readSpannedString(parcel)!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ObroRixDescriptionExpandableUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        CaretGravity.writeSpannedString(descriptionShort, parcel, flags)
        CaretGravity.writeSpannedString(descriptionFull, parcel, flags)
        parcel.writeInt(textColor)
        // Stores the Boolean as 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

}
