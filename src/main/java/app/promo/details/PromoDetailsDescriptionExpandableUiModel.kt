/*
 * Holds an expandable description item: short and full spanned text, a color int for the text and
 * whether it is expanded. Its diff key and screen type are both the constant
 * DESCRIPTION_EXPANDABLE, so expanded and collapsed copies share one key while data-class equality
 * tells them apart.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import androidx.annotation.ColorInt
import app.diff.DiffItem
import app.proto.rewards.CaretGravity

data class PromoDetailsDescriptionExpandableUiModel(
    val descriptionShort: SpannedString,
    val descriptionFull: SpannedString,
    @ColorInt val textColor: Int,
    val isExpanded: Boolean
) : DiffItem, ScreenProvider, Parcelable {

    override val diffKey: Any get() {
        return PromoDetailsItemType.DESCRIPTION_EXPANDABLE
    }

    override fun provideScreen(): PromoDetailsItemType {
        return PromoDetailsItemType.DESCRIPTION_EXPANDABLE
    }

    companion object CREATOR : Parcelable.Creator<PromoDetailsDescriptionExpandableUiModel> {
        override fun createFromParcel(parcel: Parcel): PromoDetailsDescriptionExpandableUiModel {
            // Both texts are required on read, so !! throws if either comes back null; the
            // expanded flag, written as 1 or 0, reads back true for any nonzero int.
            return PromoDetailsDescriptionExpandableUiModel(
                CaretGravity.readSpannedString(parcel)!!,
                CaretGravity.readSpannedString(parcel)!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PromoDetailsDescriptionExpandableUiModel?> {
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
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

}
