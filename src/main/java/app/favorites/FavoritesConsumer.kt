/*
 * Routes one stream item by index: 0 publishes it as state events, 1 renders it, and any other
 * index shows it as an error whose retry calls observeFavorites to subscribe again.
 */
package app.favorites

import app.productlist.ItemType
import io.reactivex.rxjava3.functions.Consumer

/**
 * Маршрутизирует состояния пагинации и ошибки в presenter текущего recycler-screen.
 */
internal class FavoritesConsumer(
    private val viewModel: FavoritesProductListViewModel,
    private val index: Int
) : Consumer<Any> {

    override fun accept(payload: Any) {
        when (index) {
            0 -> viewModel.publishStateEvents(payload as ItemType)
            1 -> viewModel.render (payload as ItemType)
            else -> viewModel.errorHandler.showError(payload as Throwable, { viewModel.observeFavorites() })
        }
    }

}
