package delivery4

import address.Region
import java.io.Serializable
import location.Coordinates

/** A delivery type that an area offers: pick-up or delivery to an address ([DeliveryAddress]). */
abstract class DeliveryType2 : Serializable {
    abstract val isActive: Boolean
    abstract val areaCode: String
    abstract val region: Region
}

/** Delivery of an area to an address, quick or in a time slot. */
abstract class DeliveryAddress : DeliveryType2() {
    abstract val minSum: Int?
    abstract val sumForFreeDelivery: Int?
    abstract val isOverload: Boolean
    abstract val areaDisplayInfo: Any?
    abstract val deliveryDates: List<*>?
    abstract val textDeliveryMin: String?
    abstract val textDeliveryFreeFrom: String?
    abstract val textHighDemand: String?
    abstract val availableSku: Int
}

/** A delivery chosen for an address, with its slot. */
abstract class AddressDelivery : Serializable {
    abstract val address: String
    abstract val location: Coordinates
    abstract val region: Region
    abstract val addressId: String?
    abstract val timeSlot: app.delivery.model.TimeSlot
    abstract val addressComponents: List<*>
    abstract val formattedAddress: String
    abstract val addressName: String
    abstract val commentToAddress: String?
}
