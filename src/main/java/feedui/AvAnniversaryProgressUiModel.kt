package feedui

import android.os.Parcel
import android.os.Parcelable

import app.model3.ParcelableModelCreator

data class AvAnniversaryProgressUiModel(
    val text: String?,
    val currentAmount: Int?,
    val maxAmount: Int?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes text, currentAmount, maxAmount in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(text)
        // Each nullable Int is a presence flag, 1 or 0, followed by the value only when the flag
        // is 1.
        currentAmount
            ?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
        maxAmount
            ?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvAnniversaryProgressUiModel> = ParcelableModelCreator(2)
    }
}
