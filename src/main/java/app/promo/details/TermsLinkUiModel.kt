/*
 * Holds the terms link item: spanned link text, an optional color and two item types that override
 * members of PromoItemBase. provideScreen returns the stored itemType instead of a fixed value, so
 * this one class serves whichever type it is built with.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import androidx.annotation.ColorInt
import app.proto.rewards.CaretGravity

data class TermsLinkUiModel(
    val termsLink: SpannedString,
    @ColorInt val textColor: Int?,
    override val itemType: PromoDetailsItemType,
    override val differentiableId: PromoDetailsItemType
) : PromoItemBase() {

    override fun provideScreen(): PromoDetailsItemType {
        return itemType
    }

    companion object CREATOR : Parcelable.Creator<TermsLinkUiModel> {
        override fun createFromParcel(parcel: Parcel): TermsLinkUiModel {
            // Arguments evaluate left to right, so the presence flag is read before the color: a
            // null color was written as 0 alone, a set one as 1 followed by the value. valueOf
            // throws IllegalArgumentException if a name matches no constant.
            return TermsLinkUiModel(
                CaretGravity.readSpannedString(parcel)!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                PromoDetailsItemType.valueOf(parcel.readString()!!),
                PromoDetailsItemType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TermsLinkUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        CaretGravity.writeSpannedString(termsLink, parcel, flags)
        if (textColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(textColor)
        }
        parcel.writeString(itemType.name)
        parcel.writeString(differentiableId.name)
    }

}
