package app.screen

import android.os.Parcel
import android.os.Parcelable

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
        val CREATOR = object : Parcelable.Creator<OptionsFragmentParcel> {
            // The nested model is read inline with no presence flag in front of it.
            override fun createFromParcel(parcel: Parcel) =
                OptionsFragmentParcel(OptionsFragmentUiModel.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int) = arrayOfNulls<OptionsFragmentParcel>(size)
        }
    }
}
