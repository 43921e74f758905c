package delivery

import deliverydata.DeliveryTypeRepositoryImpl
import deliverytype.DeliveryTypeRepository
import io.reactivex.rxjava3.core.Flowable

/**
 * The delivery type the user chose, as the screens that reload on its change observe it: the app's kept type
 * ([DeliveryTypeRepositoryImpl]'s); a repository that keeps none shows no change.
 */
class ObserveSelectedDeliveryTypeUseCase(val deliveryTypeRepository: DeliveryTypeRepository) {
    fun observe(): Flowable<Any> =
        (deliveryTypeRepository as? DeliveryTypeRepositoryImpl)?.localDataSource?.deliveryTypes?.map<Any> { it } ?: Flowable.never()
}
