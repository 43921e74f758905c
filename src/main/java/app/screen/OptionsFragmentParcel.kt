package app.screen

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator

class OptionsFragmentParcel(
    val uiModel: OptionsFragmentUiModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the wrapped model's fields, so this parcel's layout is exactly
     * OptionsFragmentUiModel's.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        uiModel.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableCreator(5)
    }
}
