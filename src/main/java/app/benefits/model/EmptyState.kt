/*
 * Stateless singleton benefit item that writes one placeholder int and, when read back, returns
 * the same object, so parceling never creates a second instance.
 */
package app.benefits.model

import android.os.Parcel
import android.os.Parcelable

object EmptyState : BaseBenefitItem() {
    override val diffKey: Any get() = EmptyState::class.qualifiedName.orEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Readers discard this int; it only has to be present so that it can be consumed.
        out.writeInt(1)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR = object : Parcelable.Creator<EmptyState> {
            override fun createFromParcel(parcel: Parcel): EmptyState = run {
                parcel.readInt()
                EmptyState
            } as EmptyState

            override fun newArray(size: Int) = arrayOfNulls<EmptyState>(size)
        }
}
