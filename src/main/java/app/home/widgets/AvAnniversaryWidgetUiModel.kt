/*
 * Pairs an id with an anniversary feed model as a parcelable value object, writing the id first
 * and then the nested parcelable.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.notification.state.NotificationStateCreator
import feedui.MainFeedAvAnniversaryUiModel

data class AvAnniversaryWidgetUiModel(override val id: String, val uiModel: MainFeedAvAnniversaryUiModel) : BaseValueObject() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(uiModel, flags)
    }

    companion object {
        /**
         * Reading is handed to a shared NotificationStateCreator, so its reads must match the
         * id-then-model order written above.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AvAnniversaryWidgetUiModel> = NotificationStateCreator(26)
    }
}
