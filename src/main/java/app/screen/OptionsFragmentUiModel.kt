package app.screen

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.util.CodecUtils

data class OptionsFragmentUiModel(
    val options: List<OptionItemUiModel>,
    val payload: Parcelable?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel data is read by position, so a reader must take the options first and the payload
        // second, in this same order.
        CodecUtils.writeListSizeAndIterator(options, out).forEach { (it as OptionItemUiModel).writeToParcel(out, flags) }
        out.writeParcelable(payload, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableCreator(4)
    }
}
