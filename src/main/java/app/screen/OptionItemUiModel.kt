/*
 * Describes one selectable option as a Parcelable: an id, its label, a colour resource and a text
 * gravity. The four fields are written and read in the same order.
 */
package app.screen

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import androidx.annotation.ColorRes
import ru.av.vkusomania.R

data class OptionItemUiModel(
    val optionId: Int,
    val label: String,
    @ColorRes
    val colorResId: Int,
    val textGravity: Int,
) : Parcelable {
    /**
     * A short form that takes the label first and fills in centred-horizontal gravity and the
     * R.color.grey_90 colour.
     */
    constructor(label: String, optionId: Int) : this(
        label = label,
        optionId = optionId,
        textGravity = Gravity.CENTER_HORIZONTAL,
        colorResId = R.color.grey_90,
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionItemUiModel> = object : Parcelable.Creator<OptionItemUiModel> {
            // label is asserted non-null with !! because writeToParcel always writes the non-null
            // label.
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                OptionItemUiModel(
                    optionId = readInt(),
                    label = readString()!!,
                    colorResId = readInt(),
                    textGravity = readInt(),
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<OptionItemUiModel>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(optionId)
        writeString(label)
        writeInt(colorResId)
        writeInt(textGravity)
    }
}
