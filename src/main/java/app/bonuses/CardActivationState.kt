/*
 * Row holding whether the card is active, parcelled as a single int (1 or 0) and read back with
 * any non-zero value as true.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable

data class CardActivationState(
    val isActive: Boolean
) : BaseValueItem(), BonusListItem, Parcelable {
    /**
     * The key is the flag itself, so switching it gives a row with a different key, not the same
     * key with new contents.
     */
    override val diffKey: Any get() = isActive
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isActive) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardActivationState> {
            override fun createFromParcel(parcel: Parcel): CardActivationState = run {
                val isCardActivated = parcel.readInt() != 0

                CardActivationState(
                    isActive = isCardActivated,
                )
            } as CardActivationState

            override fun newArray(size: Int) = arrayOfNulls<CardActivationState>(size)
        }
    }
}
