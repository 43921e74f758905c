/*
 * Pairs an id with an invitation view model and carries its own Parcelable creator. writeToParcel
 * and createFromParcel must keep the same order, id first and then the nested model, which
 * UiModelCreator kind 3 also follows.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.invitation.InvitationViewUiModel
import app.order.DeliveryType
import app.order.OrderStatus
import java.util.Date

data class InvitationWidgetUiModel(
    val id: String,
    val invitationViewUiModel: InvitationViewUiModel
) : BaseValueObject(), Parcelable {

    /**
     * The string form is the id alone, so two widgets with the same id give the same string.
     */
    override fun stringValue(): String {
        return id
    }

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
        val CREATOR = object : Parcelable.Creator<InvitationWidgetUiModel> {
            // A null id or a null nested model in the parcel makes the !! throw
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): InvitationWidgetUiModel = run {
                InvitationWidgetUiModel(
                                id = parcel.readString()!!,
                                invitationViewUiModel = parcel.readParcelable(
                                    InvitationWidgetUiModel::class.java.classLoader
                                )!!
                            )
            } as InvitationWidgetUiModel

            override fun newArray(size: Int) = arrayOfNulls<InvitationWidgetUiModel>(size)
        }
    }
}
