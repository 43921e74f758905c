package flowmappers

import address.selection2.OnCameraMoved
import app.delivery.method.DeliveryMethod
import app.location2.LocationChangeEvent
import delivery.tab.OnDeliveryMethodTabSelected
import io.reactivex.rxjava3.functions.Function

/** The delivery map's stream steps. */
object FlowMappers {

    /** The delivery host's tab switch, as the way of delivery the map shows. */
    @JvmField
    val toDeliveryOption = Function<OnDeliveryMethodTabSelected, DeliveryMethod> { it.deliveryMethod }

    /** A camera that came to rest becomes a request for what lies at its centre (not a retry). */
    @JvmField
    val toStoresRequest = Function<OnCameraMoved, LocationChangeEvent> { LocationChangeEvent(it.location, it.isMovedByUser, false) }
}
