package app.ui.model2

import android.os.Parcel
import android.os.Parcelable

/** One option a product of the cart may take (a checkbox of its row): its code, its name and whether it is chosen. */
data class OptionUiModel(
    val optionCode: String,
    val title: String,
    val isChecked: Boolean,
) : Parcelable {
    fun withChecked(isChecked: Boolean) = copy(isChecked = isChecked)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(optionCode)
        dest.writeString(title)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionUiModel> {
            override fun createFromParcel(parcel: Parcel) =
                OptionUiModel(parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<OptionUiModel>(size)
        }
    }
}
