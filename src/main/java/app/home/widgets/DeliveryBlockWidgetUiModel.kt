/*
 * Pairs an id with a delivery block model as a parcelable value object whose string value is the
 * id, writing the id then the nested model.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.model3.DeliveryBlockUiModel
import app.notification.state.NotificationStateCreator

/**
 * id is not an override here, so stringValue below supplies it instead.
 */
data class DeliveryBlockWidgetUiModel(val id: String, val viewUiModel: DeliveryBlockUiModel) : BaseValueObject() {

    override fun stringValue(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(viewUiModel, flags)
    }

    companion object {
        /**
         * The unchecked cast makes the shared creator usable as this type's CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryBlockWidgetUiModel> = NotificationStateCreator(29) as Parcelable.Creator<DeliveryBlockWidgetUiModel>
    }
}
