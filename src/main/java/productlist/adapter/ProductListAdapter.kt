/*
 * Backs a product list that mixes product cards with a total-size row. Each item's class picks a
 * view type, stored as the ordinal of ProductListViewType and turned back into the enum when a
 * holder is created. All card holders share one action handler and one image preloader. The
 * preloader reads the adapter's current list on demand and asks UiModelToImagesFunction for each
 * item's image URLs.
 */
package productlist.adapter

import adapter.DiffListAdapter
import android.view.ViewGroup
import adapter.BaseViewHolder
import com.bumptech.glide.RequestManager
import app.catalog.events.ProductPreloaderMapper
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import media.preload.ListPreloader
import product.ui.ProductCardWrapperUiModel
import product.ui.ProductListTotalSizeUiModel

class ProductListAdapter(actionProcessor: CarouselActionHandler,
                         requestManager: RequestManager,
                         preloaderMapper: ProductPreloaderMapper
) : DiffListAdapter() {

    /**
     * The CarouselActionHandler is stored under the EventHandler type that the card view holder
     * expects.
     */
    private val actionProcessor: EventHandler = actionProcessor

    /**
     * getCurrentList is passed as a function reference, so the preloader sees the list as it is
     * when it asks, not a snapshot from construction.
     */
    private val preloader: ListPreloader = ListPreloader(
        ::getCurrentList,
        UiModelToImagesFunction(preloaderMapper),
        10,
        requestManager
    )

    override fun getItemViewType(position: Int): Int = viewTypeOf(getItem(position))

    /** The view type of [item], whichever adapter holds it (the paging adapter asks through [main.handler.AdapterItemViewTypeGetter]). */
    fun viewTypeOf(item: Any?): Int {
        // Any class other than the two listed also maps to PRODUCT_CARD, whose holder casts the
        // item to ProductCardWrapperUiModel when binding.
        return when (item) {
            is ProductCardWrapperUiModel -> ProductListViewType.PRODUCT_CARD
            is ProductListTotalSizeUiModel -> ProductListViewType.TOTAL_SIZE
            else -> ProductListViewType.PRODUCT_CARD
        }.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // viewType is an ordinal from viewTypeOf, so indexing values() recovers the same entry;
        // the when must list every enum entry.
        return when (ProductListViewType.values()[viewType]) {
            ProductListViewType.PRODUCT_CARD -> ProductCardViewHolder(parent, actionProcessor, preloader)
            ProductListViewType.TOTAL_SIZE -> TotalSizeViewHolder(parent)
        }
    }

}
