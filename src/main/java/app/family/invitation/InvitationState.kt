package app.family.invitation

import android.os.Parcel
import android.os.Parcelable
import app.store3.StateParcelable

data class InvitationState(
        val content: List<Parcelable?>,
        val isInvitationEnabled: Boolean) : StateParcelable {

    override fun describeContents() = 0

    /**
     * Layout is the count, then each item with its class name, then the enabled flag as 1/0. This
     * must match branch 0 of MultiParcelCreator.
     */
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
        val CREATOR: Parcelable.Creator<InvitationState> = MultiParcelCreator(0) as Parcelable.Creator<InvitationState>
    }
}
