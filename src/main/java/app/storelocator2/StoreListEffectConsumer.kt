/*
 * Routes results by variant. Variant 0 shows a bare store list paired with 0, and variant 2 shows
 * a given list-and-number pair. All other variants report a throwable without retry.
 */
package app.storelocator2

import app.switchmap.order.StoreUiModel
import eh.e_2

/** Передаем загруженный список точек во ViewModel, ошибки - в обработчик ошибок */
class StoreListEffectConsumer(private val owner: StoreLocatorViewModel, private val variant: Int) : e_2<Any> {

    override fun accept(t: Any) {
        when (variant) {
            0 -> owner.showStores((t as List<StoreUiModel>) to 0)
            1 -> handleError(t as Throwable)
            2 -> owner.showStores(t as Pair<List<StoreUiModel>, Int>)
            else -> handleError(t as Throwable)
        }
    }

    fun handleError(e: Throwable) {
        owner.errorHandler.showError(e, null)
    }
}
