/*
 * Immutable UI model carrying one spanned warning message, diffed by equals and parceled as that
 * single spanned text.
 */
package app.uimodel

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity

class WarningUiModel(
    val warningMessage: SpannedString
) : UiModel() {

    /**
     * Every warning shares this key, so two warnings are matched as the same item and differ only
     * through equals on the message.
     */
    override val diffKey: Any get() = WarningUiModel::class.java.simpleName

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WarningUiModel) return false

        if (warningMessage != other.warningMessage) return false

        return true
    }

    override fun hashCode(): Int = warningMessage.hashCode()

    override fun toString(): String = "WarningUiModel(warningMessage=$warningMessage)"

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        CaretGravity.writeSpannedString(warningMessage, dest, flags)
    }

    companion object {
        /**
         * The message must be non-null when read back, or reading throws here.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WarningUiModel> = ParcelableCreator.create { source ->
            WarningUiModel(CaretGravity.readSpannedString(source)!!)
        }
    }

}
