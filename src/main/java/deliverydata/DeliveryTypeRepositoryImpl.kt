package deliverydata

import delivery4.DeliveryTimeSourceUnavailable
import delivery4.DeliveryType
import deliverytype.DeliveryTypeRepository
import delivery.selection.DeliveryTypeController
import delivery.selection.DeliveryTypeSelectTask
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * The app's delivery type: the one the user chose, kept in memory ([localDataSource]); none is chosen
 * ([DeliveryTimeSourceUnavailable]) until the delivery screens set one. The delivery types' repository
 * (`app.delivery8.DeliveryTypesRepository`) is this one with the types at a point: it keeps the cart's type.
 */
open class DeliveryTypeRepositoryImpl : DeliveryTypeRepository {

    @JvmField val localDataSource = LocalDataSource()

    /** The current delivery type, as the product requests pair it with their answers. */
    fun getDeliveryTypes(): Single<DeliveryType> = localDataSource.deliveryTypes.firstOrError()

    /** Keeps the chosen type (passed on only when it differs from the kept one). */
    fun deliveryTypeSelectTask(deliveryType: DeliveryType): Completable =
        Completable.fromAction(DeliveryTypeSelectTask(deliveryType, DeliveryTypeController(localDataSource.deliveryTypes)))

    class LocalDataSource {
        val deliveryTypes: BehaviorProcessor<DeliveryType> = BehaviorProcessor.createDefault(DeliveryTimeSourceUnavailable)
    }
}
