package order.selvodor

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import java.util.Date

data class SelvoDorScreenArguments(
    val orderCode: String,
    val inShopNotificationDate: Date?,
    val inShopNotificationSuccessText: String?,
    val timeToCollect: Int,
    val isEventFromOrderDetails: Boolean = false
) : Parcelable {

    companion object { @JvmField val CREATOR = ParcelableCreator(6) }
    override fun describeContents(): Int = 0
    /**
     * The creator must read fields back in this same order; the boolean is stored as int 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderCode)
        out.writeSerializable(inShopNotificationDate)
        out.writeString(inShopNotificationSuccessText)
        out.writeInt(timeToCollect)
        out.writeInt(if (isEventFromOrderDetails) 1 else 0)
    }
}
