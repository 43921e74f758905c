package delivery

import deliverytype.DeliveryTypeRepository
import io.reactivex.rxjava3.core.Flowable

/**
 * The delivery type the user chose, as the screens that reload on its change observe it. The
 * repository holds no selection yet (P09's `DeliveryTypeRepositoryImpl` is not in the build), so no
 * change is seen.
 */
class ObserveSelectedDeliveryTypeUseCase(val deliveryTypeRepository: DeliveryTypeRepository) {
    fun observe(): Flowable<Any> = Flowable.never()
}
