/*
 * Bonus row state that travels in a parcel as two ints: the enabled flag as 1 or 0, then the
 * count. createFromParcel reads them back in that same order, so both sides must change together.
 */
package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

data class BonusesItemUiModel(
    override val isEnabled: Boolean,
    val count: Int
) : ItemUiModel() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BonusesItemUiModel> {
            override fun createFromParcel(parcel: Parcel): BonusesItemUiModel = run {
                // Any nonzero int reads as enabled.
                val visible = parcel.readInt() != 0
                val bonusesCount = parcel.readInt()
                app.loyalty.model.BonusesItemUiModel(visible, bonusesCount)
            } as BonusesItemUiModel

            override fun newArray(size: Int) = arrayOfNulls<BonusesItemUiModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isEnabled) 1 else 0)
        out.writeInt(count)
    }
}
