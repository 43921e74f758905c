package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.model.offer.OfferParcelCreator
import java.util.Date

/**
 * SelvoDor - клиент заказа находится в магазине и ждет свой заказ
 */
data class SelvoDorItem(
    val orderCode: String,
    val inShopNotificationDate: Date?,
    val timeToCollect: Int,
    val inShopNotificationSuccessText: String,
    val notificationInfo: Int?,
    val isNotificationVisible: Boolean
) : BaseUiModel() {

    override fun getDiffKey(): Any {
        // The key is built from the order code and the success text. If either one changes, the
        // list sees a different item.
        return "" + orderCode + inShopNotificationSuccessText
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(orderCode)
        out.writeSerializable(inShopNotificationDate)
        out.writeInt(timeToCollect)
        out.writeString(inShopNotificationSuccessText)
        // A nullable Int is written as a flag (0 means absent, 1 means present), followed by the
        // value only when it is present.
        if (notificationInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(notificationInfo)
        }
        out.writeInt(if (isNotificationVisible) 1 else 0)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelvoDorItem> = OfferParcelCreator(11)
    }
}
