/*
 * Holds the fast-delivery status of an order as a Parcelable list item. writeToParcel writes six
 * values in order, and CREATOR reads them back positionally into the constructor. The two enums
 * are stored by constant name.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.order.OrderStatus
import app.orderdetails.state.OrderDeliveryProgressStatus
import app.ui.args.TagViewUiModel

/**
 * Содержит в себе информацию о статусе заказа
 * @see OrderDeliveryProgressStatus
 */
data class FastDeliveryInfo(
    val description: String,
    val orderStatus: OrderStatus,
    val orderNumber: String,
    val label: TagViewUiModel,
    val orderDeliveryDate: CharSequence,
    val orderDeliveryProgressStatus: OrderDeliveryProgressStatus
) : BaseUiModel() {
    /**
     * The enum adds its toString(); for example, a status STATUS and the date "12:30" give
     * "STATUS12:30".
     */
    override val diffKey: Any get() {
        return "" + orderStatus + orderDeliveryDate
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(description)
        out.writeString(orderStatus.name)
        out.writeString(orderNumber)
        out.writeParcelable(label, i)
        TextUtils.writeToParcel(orderDeliveryDate, out, i)
        out.writeString(orderDeliveryProgressStatus.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FastDeliveryInfo> = object : Parcelable.Creator<FastDeliveryInfo> {
            override fun createFromParcel(`in`: Parcel): FastDeliveryInfo = run {
                val title = `in`.readString()!!
                val orderId = OrderStatus.valueOf(`in`.readString()!!)


                val statusDescription = `in`.readString()!!
                val mainStatusIcon: TagViewUiModel? =
                    `in`.readParcelable(FastDeliveryInfo::class.java.classLoader)

                val eta: CharSequence? = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`)
                val orderDeliveryProgressStatus =
                    OrderDeliveryProgressStatus.valueOf(`in`.readString()!!)

                // These are positional arguments, so the order of the reads above must follow the
                // constructor order, not the local names.
                FastDeliveryInfo(
                    title,
                    orderId,
                    statusDescription,
                    mainStatusIcon!!,
                    eta!!,
                    orderDeliveryProgressStatus
                )
            }

            override fun newArray(size: Int): Array<FastDeliveryInfo?> = arrayOfNulls(size)
        }
    }
}
