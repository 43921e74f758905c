/*
 * Pairs an id with a connections carousel model as a parcelable value object, writing the id and
 * then the nested carousel model.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.notification.state.NotificationStateCreator
import carousel.scroll.ConnectionsCarouselUiModel

/**
 * Being a plain class rather than a data class, it has no generated equals, hashCode or toString
 * over its two fields.
 */
class ConnectionsCarouselWidgetUiModel(override val id: String, val connectionsCarouselUiModel: ConnectionsCarouselUiModel) : BaseValueObject() {

    override fun describeContents(): Int = 0

    /**
     * Field order here is what the shared creator below must read back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(connectionsCarouselUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectionsCarouselWidgetUiModel> = NotificationStateCreator(28)
    }
}
