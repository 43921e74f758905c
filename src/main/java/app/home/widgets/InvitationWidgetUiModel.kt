package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.invitation.InvitationViewUiModel

data class InvitationWidgetUiModel(
    val id: String,
    val invitationViewUiModel: InvitationViewUiModel
) : BaseValueObject(), Parcelable {

    /**
     * The string value is the id alone. invitationViewUiModel plays no part in it.
     */
    override fun stringValue(): String {
        return id
    }

    /**
     * The order must match the kind 3 read: id first, then the nested model, which must not be
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(invitationViewUiModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<InvitationWidgetUiModel> =
              UiModelCreator(3) as Parcelable.Creator<InvitationWidgetUiModel>
    }
}
