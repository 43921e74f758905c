/*
 * Parcelable state of the bonus statistics host screen that holds only its theme color.
 * writeToParcel writes that one int and CREATOR reads it back, so the state can be saved and
 * restored.
 */
package app.bonus

import android.os.Parcel
import android.os.Parcelable
import app.store3.StateParcelable

data class BonusStatisticsHostFragmentState(
    val themeColor: Int
) : StateParcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(themeColor)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = object : Parcelable.Creator<BonusStatisticsHostFragmentState> {
            // Reads back the single int that writeToParcel wrote, so the two must keep the same
            // fields in the same order.
            override fun createFromParcel(parcel: Parcel): BonusStatisticsHostFragmentState = run {
                BonusStatisticsHostFragmentState(parcel.readInt())
            } as BonusStatisticsHostFragmentState

            override fun newArray(size: Int) = arrayOfNulls<BonusStatisticsHostFragmentState>(size)
        }
    }
}

/** The same model under the name its other users give it. */
typealias BonusStatisticsState = BonusStatisticsHostFragmentState
