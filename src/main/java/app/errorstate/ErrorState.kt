/*
 * Parcelable description of an error screen: optional card, title and message as a resource or
 * text, icon, action label, proceed-button visibility and error type.
 */
package app.errorstate

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.bravelin.ErrorType
import app.loyaltycard.LoyaltyCardUiModel
import ru.av.vkusomania.R
import app.carousel2.ParcelCreator

data class ErrorState(
    val loyaltyCardUiModel: LoyaltyCardUiModel?,
    @StringRes val titleRes: Int?,
    val titleString: String? = null,
    @StringRes val messageRes: Int?,
    val messageString: String? = null,
    @DrawableRes val iconRes: Int,
    @StringRes val actionTextRes: Int = R.string.error_stub_view_action_text_default,
    val isVisibleButtonProceed: Boolean = true,
    val type: ErrorType
) : ErrorActionBase() {
    override fun describeContents() = 0

    override fun toString() = "Error(loyaltyCardUiModel=$loyaltyCardUiModel, titleRes=$titleRes, titleString=$titleString, messageRes=$messageRes, messageString=$messageString, iconRes=$iconRes, actionTextRes=$actionTextRes, isVisibleButtonProceed=$isVisibleButtonProceed, type=$type)"

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        out.writeParcelable(loyaltyCardUiModel, flags)
        // Nullable ints get a presence flag: null writes a single 0, while 42 writes 1 then 42, so
        // the reader must check the flag first.
        titleRes?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(titleString)
        messageRes?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(messageString)
        writeInt(iconRes)
        writeInt(actionTextRes)
        writeInt(if (isVisibleButtonProceed) 1 else 0)
        // The enum is written by name, so renaming a constant breaks restoring parcels that were
        // written before the rename.
        writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorState> = ParcelCreator(23)
    }
}
