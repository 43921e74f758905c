/*
 * Holds the receipt number, optional date and address of an offline order as a Parcelable item,
 * written and read as three strings in order.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Стейт по заказу. Информация для оффлайн-заказов
 */
data class OfflineState(val receiptNumber: String,
                   val date: String?,
                   val address: String): BaseUiModel() {

    /**
     * A fixed key: two OfflineState items share a key even if their receipts differ.
     */
    override val diffKey: Any get() {
        return OfflineState::class.java.simpleName
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(receiptNumber)
        out.writeString(date)
        out.writeString(address)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OfflineState> = object : Parcelable.Creator<OfflineState> {
            override fun createFromParcel(`in`: Parcel): OfflineState = run {
                val fiscalNumber = `in`.readString();
                val fiscalDate = `in`.readString();
                val shopName = `in`.readString()
                // Only the date may come back null; the receipt number and address are forced
                // non-null.
                OfflineState(fiscalNumber!!, fiscalDate, shopName!!)
            }
            override fun newArray(size: Int) = arrayOfNulls<OfflineState>(size)
        }
    }
}
