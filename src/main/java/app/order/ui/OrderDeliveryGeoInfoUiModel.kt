package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.model.offer.OfferParcelCreator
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
    override fun getDiffKey(): Any {
        // The key follows the courier position only. With no courier, "" + null + null gives the
        // key "nullnull".
        return "" + courierLocation?.latitude + courierLocation?.longitude
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        // Coordinates go through Java serialization, and null values are accepted.
        out.writeSerializable(deliveryLocation)
        out.writeSerializable(courierLocation)
        out.writeSerializable(shopLocation)
        out.writeString(deliveryAddress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDeliveryGeoInfoUiModel> =
            OfferParcelCreator(17)
    }
}
