/*
 * Pairs an id with a charity view model as a parcelable value object, writing the id and then the
 * nested parcelable.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.charity.CharityViewUiModel
import app.common.value.BaseValueObject
import app.notification.state.NotificationStateCreator

data class CharityWidgetUiModel(override val id: String, val uiModel: CharityViewUiModel) : BaseValueObject() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(uiModel, flags)
    }

    companion object {
        /**
         * Reading is shared through NotificationStateCreator, which must consume the id before the
         * nested model.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CharityWidgetUiModel> = NotificationStateCreator(27)
    }
}
