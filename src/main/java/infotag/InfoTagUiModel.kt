package infotag

import android.os.Parcel
import android.os.Parcelable

import app.parcel2.ModelCreator

data class InfoTagUiModel(
    val text: String,
    val backgroundColor: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoTagUiModel> = ModelCreator(3)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes text, then backgroundColor; the creator must read them back in this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(text)
        writeString(backgroundColor)
    }

}
