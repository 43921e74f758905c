/*
 * Wraps an optional spanned warning message. It is parcelled through CaretGravity's spanned-string
 * write and read pair.
 */
package app.stamp.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity

data class WarningUiModel(
    val warningMessage: SpannedString?,
) : AbstractValue() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarningUiModel> =
            ParcelableCreator.create { parcel ->
                WarningUiModel(
                    warningMessage = CaretGravity.readSpannedString(parcel),
                )
            }
    }

    /**
     * All instances share the class simple name as key, so a diff treats any two warnings as the
     * same item.
     */
    override val diffKey: Any = WarningUiModel::class.java.simpleName

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        CaretGravity.writeSpannedString(this.warningMessage, out, flags)
    }
}
