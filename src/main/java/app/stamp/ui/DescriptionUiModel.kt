/*
 * Holds program dates, short and full spanned texts and an expanded flag. writeToParcel writes
 * them in the order CREATOR reads them back: dates string, short text, full text, then the flag as
 * a 0/1 int.
 */
package app.stamp.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity

data class DescriptionUiModel(
    val programDates: String,
    val textShort: SpannedString?,
    val textFull: SpannedString?,
    val isExpanded: Boolean,
) : AbstractValue() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DescriptionUiModel> =
            ParcelableCreator.create { parcel ->
                DescriptionUiModel(
                    parcel.readString()!!,
                    CaretGravity.readSpannedString(parcel),
                    CaretGravity.readSpannedString(parcel),
                    parcel.readInt() != 0,
                )
            }
    }

    /**
     * Every instance shares the class simple name as its key, so a list diff treats any two
     * description models as the same item.
     */
    override val diffKey: Any = DescriptionUiModel::class.java.simpleName

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.programDates)

        CaretGravity.writeSpannedString(this.textShort, out, flags)

        CaretGravity.writeSpannedString(this.textFull, out, flags)

        out.writeInt(if (this.isExpanded) 1 else 0)
    }
}
