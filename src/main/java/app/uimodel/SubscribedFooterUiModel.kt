/*
 * Immutable parcelable footer with an optional background color, a button model and an enabled
 * flag. Unlike the UiModel classes it has no diff key. It is parceled as the color's presence flag
 * and value, then the button through writeParcelable, then the flag as an int.
 */
package app.uimodel

import android.os.Parcel
import android.os.Parcelable
import app.coroutines.ToStringHelper
import app.parcelable.ParcelableCreator
import feedui.ButtonUiModel

class SubscribedFooterUiModel(
    val backgroundColor: Int?,
    val button: ButtonUiModel,
    val isButtonEnabled: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribedFooterUiModel) return false

        if (backgroundColor != other.backgroundColor) return false
        if (button != other.button) return false
        if (isButtonEnabled != other.isButtonEnabled) return false

        return true
    }

    /**
     * A null color hashes as 0, and an enabled button adds 1 in the last step.
     */
    override fun hashCode(): Int {
        var result = backgroundColor ?: 0
        result = 31 * result + button.hashCode()
        result = 31 * result + if (isButtonEnabled) 1 else 0
        return result
    }

    override fun toString(): String {
        return ToStringHelper.appendBooleanSuffix(
            StringBuilder("SubscribedFooterUiModel(backgroundColor=").append(backgroundColor)
                .append(", button=").append(button).append(", isButtonEnabled="), isButtonEnabled, ")"
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nullable int: presence flag, then the value
        val background = backgroundColor
        // A null color writes just one 0, which CREATOR reads as absent; a color such as 7 writes
        // 1 and then 7.
        val backgroundValue: Int
        if (background == null) {
            backgroundValue = 0
        } else {
            writeInt(1)
            backgroundValue = background
        }
        writeInt(backgroundValue)
        writeParcelable(button, flags)
        writeInt(if (isButtonEnabled) 1 else 0)
    }

    companion object {
        /**
         * The button must read back non-null, and any nonzero final int means the button is
         * enabled.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SubscribedFooterUiModel> = ParcelableCreator.create { source ->
            SubscribedFooterUiModel(
                if (source.readInt() != 0) source.readInt() else null,
                source.readParcelable(SubscribedFooterUiModel::class.java.classLoader)!!,
                source.readInt() != 0
            )
        }
    }

}
