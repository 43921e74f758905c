/*
 * Holds the delivery, courier and shop coordinates plus the address as a Parcelable item. Each
 * Coordinates is written with writeSerializable and cast back on read, so Coordinates has to be
 * Serializable. Any field may be null.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import location.Coordinates

/**
 * Модель для хранения данных о геолокации
 */
data class OrderDeliveryGeoInfoUiModel(
    val deliveryLocation: Coordinates?,
    val courierLocation: Coordinates?,
    val shopLocation: Coordinates?,
    val deliveryAddress: String?
) : BaseUiModel() {
    /**
     * The key comes only from the courier position, so a courier move produces a new key. A null
     * courier gives "nullnull".
     */
    override val diffKey: Any get() {
        return "" + courierLocation?.latitude + courierLocation?.longitude
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // Written as delivery, courier, shop; the reads below follow the same order.
        out.writeSerializable(deliveryLocation)
        out.writeSerializable(courierLocation)
        out.writeSerializable(shopLocation)
        // A null address is written as null and read back as null.
        out.writeString(deliveryAddress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDeliveryGeoInfoUiModel> = object : Parcelable.Creator<OrderDeliveryGeoInfoUiModel> {
            override fun createFromParcel(`in`: Parcel): OrderDeliveryGeoInfoUiModel = run {
                // Order, courier and shop locations are cast as nullable; any of them may be
                // absent.
                val orderLocation = `in`.readSerializable() as Coordinates?;
                val courierLocation: Coordinates? = `in`.readSerializable() as Coordinates?
                val shopLocation = `in`.readSerializable() as Coordinates?
                val orderAddress = `in`.readString()
                OrderDeliveryGeoInfoUiModel(
                    orderLocation,
                    courierLocation,
                    shopLocation,
                    orderAddress
                )
            }

            override fun newArray(size: Int): Array<OrderDeliveryGeoInfoUiModel?> = arrayOfNulls(size)
        }
    }
}
