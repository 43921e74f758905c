/*
 * Presenter for a product collection that reuses the base loading and paging but replaces the
 * empty state and the retry action. An empty list is shown with a collection-specific stub. Retry
 * opens the special collections screen instead of reloading. Every other state and action is
 * passed to the base presenter unchanged.
 */
package app.productlist2

import android.content.Context
import app.bridge.ProcessorBridge
import app.callbacks3.ListenerCallback
import app.bravelin.BraveLinViewUiModel
import favorites.action.ProductCardActionDispatcher
import app.filter.ui.FilterParamPublisher
import app.navigation2.Navigation
import app.product.wiring.ProductsInteractor
import app.productcard2.ProductUiFactory
import app.productcollection.ProductCollectionScreenArguments
import app.productlist.EmptyState
import app.productlist.ItemType
import app.events2.Action2
import app.productlist.ProductListNoOpEffect.retry as ProductListRetry
import app.navigation2.AppRouter
import app.productlist.ProductListStateMapper
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import auth2.SessionProvider
import ru.av.vkusomania.R

/**
 * Кастомный презентер, рендеринг некоторых состояний осуществляет самостоятельно.
 */
internal class ProductListEmptyStatePresenter(
    checkAuthStateUseCase: SessionProvider,
    productListPayloadAcceptor: ProcessorBridge,
    private val context: Context,
    screenArguments: ProductCollectionScreenArguments,
    productCardActionProcessorDelegate: ProductCardActionDispatcher,
    getPagedProductsUseCase: ProductsInteractor,
    private val navController: Marker,
    private val screenProvider: ScreenProvider,
    productShortToProductCardUiModel: ProductUiFactory,
    productListConfigEventPublisher: ListenerCallback,
    filterParamAcceptor: FilterParamPublisher,
    pagedDataStateToProductListFragmentStateMapper: ProductListStateMapper,
) : ProductListBasePresenter(
    checkAuthStateUseCase, productListPayloadAcceptor, context,
    screenArguments, productCardActionProcessorDelegate, getPagedProductsUseCase, productListConfigEventPublisher,
    filterParamAcceptor, productShortToProductCardUiModel, pagedDataStateToProductListFragmentStateMapper
) {

    /**
     * Only EmptyState is swapped before super.render. Loading, content and error states pass
     * through as they came from the mapper.
     */
    override fun render(state: ItemType) {

        super.render(
            when (state) {
                // Пустая подборка показывается со своей заглушкой.
                is EmptyState -> {
                    // The mapper's own empty model is dropped. The replacement has a cart icon,
                    // collection texts and a button with a search icon, and its second argument is
                    // null.
                    EmptyState(
                        BraveLinViewUiModel(
                            icon = R.drawable.ic_cart_empty,
                            title = context.getString(R.string.product_collection_description_empty_collection),
                            description = context.getString(R.string.catalog_search_result_description_products_start_order),
                            button = context.getString(R.string.catalog_search_result_empty_stub_view_button),
                            buttonDrawableRes = R.drawable.ic_24_search
                        ),
                        null
                    )
                }
                else -> state
            }
        )
    }

    override fun handle(action: Action2) {
        when (action) {
            // Retry navigates through navController cast to AppRouter, so here it never sends
            // Refresh. The refresh action still falls to the base handler and reloads the list.
            ProductListRetry -> {
                (navController as AppRouter).launch(screenProvider.createScreenAnalyticsScreen("Special_collections"), Navigation(), false)
            }
            else -> super.handle(action)
        }
    }
}
