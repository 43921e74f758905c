/*
 * Parcelable UI model for an invitation, parceled by hand: writeToParcel and CREATOR must keep id,
 * iconUrl and firstName in the same order, because Parcel reads values back by position.
 */
package app.invitation

import android.os.Parcel
import android.os.Parcelable

data class InvitationViewUiModel(
    val id: String,
    val iconUrl: String?,
    val firstName: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(iconUrl)
        out.writeString(firstName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InvitationViewUiModel> {
            // Only iconUrl may come back null; a null id or firstName makes !! throw.
            override fun createFromParcel(source: Parcel): InvitationViewUiModel = run {
                InvitationViewUiModel(source.readString()!!, source.readString(), source.readString()!!)
            } as InvitationViewUiModel

            override fun newArray(size: Int) = arrayOfNulls<InvitationViewUiModel>(size)
        }
    }
}
