package app.invitation

import android.os.Parcel
import android.os.Parcelable
import app.model3.ParcelableModelCreator

data class InvitationViewUiModel(
    val id: String,
    val iconUrl: String?,
    val firstName: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match the order CREATOR reads them back. iconUrl may be written as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(iconUrl)
        out.writeString(firstName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvitationViewUiModel> = ParcelableModelCreator(18)
    }
}
