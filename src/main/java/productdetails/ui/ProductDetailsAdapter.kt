/*
 * Turns product details list items into view holders. getItemViewType sorts each BaseUiModel item
 * into a ProductDetailsViewType and reports that type's ordinal, and onCreateViewHolder turns the
 * ordinal back into the enum to pick and build the matching holder. The two handlers and the
 * lifecycle owner given to the constructor are used only to pass on to the holders that take them.
 * Storing and diffing the items is left to DiffListAdapter, and filling each row is left to the
 * holders.
 */
package productdetails.ui

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import app.productdetails.items.DuplicateProductButtonViewHolder
import app.productdetails.items.FarmerInfoViewHolder
import app.productdetails.items.InfoTitleViewHolder
import app.productdetails.items.LinkedProductsViewHolder
import app.productdetails.items.NoReviewsViewHolder
import app.productdetails.items.ProductAdditionalOptionsViewHolder
import app.productdetails.items.ProductCharacteristicsViewHolder
import app.productdetails.items.ProductDetailsHeaderViewHolder
import app.productdetails.items.ProductInfoViewHolder
import app.productdetails.items.ProductMarkdownInfoViewHolder
import app.productdetails.items.ProductReviewViewHolder
import app.productdetails.items.ProductTabsViewHolder
import app.productdetails.items.ProductTagsViewHolder
import app.productdetails.items.ReviewButtonViewHolder
import app.productdetails.items.ReviewsCategoriesViewHolder
import app.productdetails.items.ShowMoreViewHolder

import app.events2.CombinedHandler
import app.events2.EventHandler

import adapter.DiffListAdapter

import app.enums.AdditionalOptionsItemModel
import app.enums.BaseUiModel
import app.enums.FarmerInfoItemModel
import app.enums.LinkedProductsItemModel
import app.enums.MarkdownInfoItemModel
import app.enums.NavigationButtonToDuplicateProduct
import app.enums.NoReviewsTitle
import app.enums.ProductCharacteristicsItemUiModel
import app.enums.ProductDetailsHeaderItemUiModel
import app.enums.ProductDetailsTitleItem
import app.enums.ProductInfoItemUiModel
import app.enums.ProductReviewUiModel
import app.enums.ProductReviewsCategoriesUiModel
import app.enums.ReviewsButtonUiModel
import app.enums.ShowMoreItemUiModel
import app.enums.TabsItemUiModel
import app.enums.TagsItemUiModel

/**
 * productDetailsActionProcessor reaches most interactive holders as actionProcessor.
 * productCardActionProcessor goes only to the header and linked-products holders.
 */
class ProductDetailsAdapter(
    private val productDetailsActionProcessor: EventHandler,
    private val productCardActionProcessor: CombinedHandler,
    private val lifecycleOwner: LifecycleOwner
) : DiffListAdapter() {

    /**
     * Ordinal of a ProductDetailsViewType; onCreateViewHolder turns it back with
     * entries[viewType], so both sides must use the same enum. Every BaseUiModel subtype shown must
     * be listed here; another one throws. An item that is not a BaseUiModel fails the cast.
     */
    override fun getItemViewType(position: Int) = when (getItem(position) as BaseUiModel) {
        is ProductDetailsHeaderItemUiModel -> ProductDetailsViewType.HEADER
        is TagsItemUiModel -> ProductDetailsViewType.TAGS
        is ProductCharacteristicsItemUiModel -> ProductDetailsViewType.CHARACTERISTICS
        is ProductInfoItemUiModel -> ProductDetailsViewType.CHARACTERISTIC
        is ProductDetailsTitleItem -> ProductDetailsViewType.TITLE
        is ShowMoreItemUiModel -> ProductDetailsViewType.MORE
        is LinkedProductsItemModel -> ProductDetailsViewType.LINKED_PRODUCTS
        is FarmerInfoItemModel -> ProductDetailsViewType.FARMER_INFO
        is AdditionalOptionsItemModel -> ProductDetailsViewType.ADDITIONAL_OPTIONS
        is TabsItemUiModel -> ProductDetailsViewType.TABS
        is ProductReviewUiModel -> ProductDetailsViewType.REVIEWS
        is ProductReviewsCategoriesUiModel -> ProductDetailsViewType.REVIEWS_CATEGORIES
        // This branch compares the item with the shared instance using equals instead of checking
        // its type, so a NoReviewsTitle object that is not equal to it falls through to else.
        NoReviewsTitle.instance -> ProductDetailsViewType.NO_REVIEWS_TITLE
        is ReviewsButtonUiModel -> ProductDetailsViewType.BUTTON
        is MarkdownInfoItemModel -> ProductDetailsViewType.MARKDOWN_INFO
        is NavigationButtonToDuplicateProduct -> ProductDetailsViewType.DISCOUNT_BUTTON
        else -> throw IllegalArgumentException("no row for ${getItem(position)}")
    }.ordinal

    /**
     * viewType is expected to be an ordinal produced by getItemViewType; a number outside the enum
     * range makes entries[viewType] throw. The when below is the lambda's result and has no else,
     * so adding a ProductDetailsViewType constant without a branch stops compilation.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ) = ProductDetailsViewType.entries[viewType].let { type ->
        val vhFactory = productCardActionProcessor
        // vhFactory and actionProcessor are the same two handler objects for every holder this
        // adapter creates, not copies per row.
        val actionProcessor = productDetailsActionProcessor
        when (type) {
            // The header is the only holder that receives both handlers and the lifecycle owner,
            // and it takes them in this argument order.
            ProductDetailsViewType.HEADER -> ProductDetailsHeaderViewHolder(
                actionProcessor, vhFactory, parent, lifecycleOwner
            )
            ProductDetailsViewType.TAGS -> ProductTagsViewHolder(parent)
            ProductDetailsViewType.TABS -> ProductTabsViewHolder(
                parent, actionProcessor
            )
            ProductDetailsViewType.REVIEWS -> ProductReviewViewHolder(
                parent, actionProcessor
            )
            ProductDetailsViewType.REVIEWS_CATEGORIES -> ReviewsCategoriesViewHolder(
                parent, actionProcessor
            )
            ProductDetailsViewType.CHARACTERISTICS -> ProductCharacteristicsViewHolder(parent)
            // CHARACTERISTIC, singular, serves ProductInfoItemUiModel rows and gets the
            // EventHandler. CHARACTERISTICS, plural, serves ProductCharacteristicsItemUiModel and
            // gets only the parent.
            ProductDetailsViewType.CHARACTERISTIC -> ProductInfoViewHolder(parent, actionProcessor)
            ProductDetailsViewType.TITLE -> InfoTitleViewHolder(parent)
            ProductDetailsViewType.NO_REVIEWS_TITLE -> NoReviewsViewHolder(parent)
            ProductDetailsViewType.BUTTON -> ReviewButtonViewHolder(parent, actionProcessor)
            ProductDetailsViewType.MORE -> ShowMoreViewHolder(parent, actionProcessor)
            // Linked products get the CombinedHandler instead of the EventHandler.
            ProductDetailsViewType.LINKED_PRODUCTS -> LinkedProductsViewHolder(
                parent, vhFactory
            )
            ProductDetailsViewType.MARKDOWN_INFO -> ProductMarkdownInfoViewHolder(
                parent, actionProcessor
            )
            ProductDetailsViewType.FARMER_INFO -> FarmerInfoViewHolder(
                parent, actionProcessor
            )
            ProductDetailsViewType.ADDITIONAL_OPTIONS -> ProductAdditionalOptionsViewHolder(
                parent, actionProcessor
            )
            // DISCOUNT_BUTTON is the type getItemViewType gives to
            // NavigationButtonToDuplicateProduct items, so this holder shows them.
            ProductDetailsViewType.DISCOUNT_BUTTON -> DuplicateProductButtonViewHolder(
                parent,
                actionProcessor
            )
        }
    }
}
