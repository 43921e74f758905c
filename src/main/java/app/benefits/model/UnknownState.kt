/*
 * Stateless singleton benefit item whose parcel form is a single placeholder int, read and
 * discarded by CREATOR, which then returns the same object.
 */
package app.benefits.model

import android.os.Parcel
import android.os.Parcelable

object UnknownState : BaseBenefitItem() {
    override val diffKey: Any get() = UnknownState::class.qualifiedName.orEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR = object : Parcelable.Creator<UnknownState> {
            override fun createFromParcel(parcel: Parcel): UnknownState = run {
                // Skipping this read would leave the int in the parcel and misalign any value read
                // after it.
                parcel.readInt()
                UnknownState
            } as UnknownState

            override fun newArray(size: Int) = arrayOfNulls<UnknownState>(size)
        }
}
