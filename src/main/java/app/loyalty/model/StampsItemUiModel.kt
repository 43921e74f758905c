/*
 * Stamp row state with a fractional count, parcelled as an enabled flag int (1 or 0) followed by
 * the count as a double. For example, enabled with 2.5 stamps writes 1 and then 2.5, and reading
 * takes the same two values in that order.
 */
package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

data class StampsItemUiModel(
    override val isEnabled: Boolean,
    val count: Double
) : ItemUiModel() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StampsItemUiModel> {
            override fun createFromParcel(parcel: Parcel): StampsItemUiModel = run {
                val visible = parcel.readInt() != 0
                val stampsCount = parcel.readDouble()
                app.loyalty.model.StampsItemUiModel(visible, stampsCount)
            } as StampsItemUiModel

            override fun newArray(size: Int) = arrayOfNulls<StampsItemUiModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isEnabled) 1 else 0)
        out.writeDouble(count)
    }
}
