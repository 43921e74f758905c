/*
 * Holds the screen's row items and an enabled flag as Parcelable state. The layout is the item
 * count, then each item through writeParcelable, then the flag as 1 or 0. CREATOR reads these in
 * the same order with this class's loader. Two items and true are written as int 2, item, item,
 * int 1.
 */
package app.family.invitation

import android.os.Parcel
import android.os.Parcelable
import app.store3.StateParcelable

data class InvitationState(
        val content: List<Parcelable?>,
        val isInvitationEnabled: Boolean) : StateParcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(content.size)
        for (item in content) {
            out.writeParcelable(item, flags)
        }
        out.writeInt(if (isInvitationEnabled) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<InvitationState> {
            override fun createFromParcel(parcel: Parcel): InvitationState = run {
                val size = parcel.readInt()
                val content = ArrayList<Parcelable?>(size)
                for (index in 0 until size) {
                    content.add(parcel.readParcelable(InvitationState::class.java.classLoader))
                }
                // Any nonzero int reads back as true.
                InvitationState(content, parcel.readInt() != 0)
            } as InvitationState

            override fun newArray(size: Int) = arrayOfNulls<InvitationState>(size)
        }
    }
}
