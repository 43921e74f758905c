package feedui

import android.os.Parcel
import android.os.Parcelable

import app.model3.ParcelableModelCreator

data class TextDetailsUiModel(
    val value: String,
    val textColor: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes value, then textColor; the creator must read them in this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(value)
        writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextDetailsUiModel> = ParcelableModelCreator(7)
    }
}
