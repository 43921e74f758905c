/*
 * A Parcelable wrapper around OptionsFragmentUiModel that adds nothing to the parcel layout:
 * writing delegates to the model, and CREATOR reads through the model's own CREATOR.
 */
package app.screen

import android.os.Parcel
import android.os.Parcelable

class OptionsFragmentParcel(
    val uiModel: OptionsFragmentUiModel
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // No extra header is written, so the bytes here are exactly the model's bytes.
        uiModel.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsFragmentParcel> = object : Parcelable.Creator<OptionsFragmentParcel> {
            override fun createFromParcel(parcel: Parcel): OptionsFragmentParcel = run {
                // Reads with the model's CREATOR, matching the write above.
                return OptionsFragmentParcel(OptionsFragmentUiModel.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<OptionsFragmentParcel?> = arrayOfNulls(size)
        }
    }
}
