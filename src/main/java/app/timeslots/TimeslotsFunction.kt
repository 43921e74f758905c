package app.timeslots

import app.delivery.DeliveryTypeFeatureGate
import app.delivery8.DeliveryTypesRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import location.Coordinates

/**
 * The delivery map's step from the old timeslots API toggle to the delivery types at [location]
 * (kind 17, the one the map uses: the same as the merged DispatchingObserver's kind 17): [owner] is
 * the delivery types use case, whose repository is the delivery types' repository.
 */
class TimeslotsFunction(private val kind: Int, private val owner: Any, private val location: Coordinates) :
    Function<Boolean, SingleSource<Any>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(oldApi: Boolean): SingleSource<Any> =
        ((owner as DeliveryTypeFeatureGate).deliveryTypeRepository as DeliveryTypesRepository)
            .getDeliveryTypesByPoint(location, oldApi) as Single<Any>
}
