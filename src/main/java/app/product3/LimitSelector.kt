/*
 * List item holding the limit selector state: four doubles and two flags for whether decrement and
 * increment are enabled, parcelled in declaration order.
 */
package app.product3

import android.os.Parcel
import android.os.Parcelable

data class LimitSelector(
    val appliedEntriesBonuses: Double,
    val appliedLimitSum: Double,
    val maxLimitStep: Double,
    val currentLimitStep: Double,
    val decrementEnabled: Boolean,
    val incrementEnabled: Boolean
) : UiItem() {

    /**
     * Keyed by class name, so a list tracks one selector identity and a changed value is reported
     * as a content change.
     */
    override val diffKey: Any get() = LimitSelector::class.java.simpleName

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() == 1,
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(appliedEntriesBonuses)
        parcel.writeDouble(appliedLimitSum)
        parcel.writeDouble(maxLimitStep)
        parcel.writeDouble(currentLimitStep)
        // Booleans go out as 1 or 0, and the constructor treats only 1 as true.
        parcel.writeInt(if (decrementEnabled) 1 else 0)
        parcel.writeInt(if (incrementEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LimitSelector> = object : Parcelable.Creator<LimitSelector> {
            override fun createFromParcel(parcel: Parcel): LimitSelector = LimitSelector(parcel)

            override fun newArray(size: Int): Array<LimitSelector?> = arrayOfNulls(size)
        }
    }
}
