/*
 * Shows the review summary block: overall rating, an add-review button and a collapsible list of
 * rating categories fed to a nested ReviewsCategoryAdapter. The expanded state lives only in this
 * holder and starts collapsed. The more button flips it, animates the layout and reports
 * ToggleReviewsCategories to the EventHandler. Bind pushes item data and visibility but never
 * resets that state, so the state carries over when the holder is rebound.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import adapter.DiffListAdapter
import app.enums.ProductReviewsCategoriesUiModel
import app.events2.EventHandler
import app.productdetail.OnButtonClicked
import app.productdetail.ProductDetailsAction
import app.productdetail.ToggleReviewsCategories
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemReviewsCategoriesBinding
import ru.av.vkusomania.R

class ReviewsCategoriesViewHolder(
    view: ViewGroup,
    productDetailsActionProcessor: EventHandler
) : BaseViewHolder(view, R.layout.item_reviews_categories) {

    // <!-- region fields

    private val actionProcessor = productDetailsActionProcessor

    /**
     * Source of truth for whether the block is open. It is read in init and flipped only by
     * onMoreClicked.
     */
    private var isExpanded: Boolean = false

    private val binding: ItemReviewsCategoriesBinding by ViewBindingProperty { holder: ReviewsCategoriesViewHolder -> ItemReviewsCategoriesBinding.bind(holder.itemView) }

    private val expandedPaddingLazy = lazy {
        itemView.resources.getDimensionPixelSize(R.dimen.spacings_4)
    }

    /**
     * Created once per holder and reattached on every bind, so only submitList changes the rows.
     */
    private val categoriesAdapter = ReviewsCategoryAdapter()
    // endregion

    // <!-- region init
    init {
        with(binding) {
            productReviewsCategoriesMoreButton.expanded = isExpanded

            // Posted so the height change runs after the current frame's layout work. A height of
            // 0 starts the block closed while isExpanded is false.
            productReviewsCategoriesLayout.post {
                productReviewsCategoriesLayout.updateLayoutParams {
                    height = if (isExpanded) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                }
            }
        }
    }
    // endregion

    // <!-- region methods
    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ProductReviewsCategoriesUiModel

        binding.apply {

            productReviewsCategoriesMoreButton.setOnClickListener { onMoreClicked(this) }

            val rating = item.rating

            with(productDetailsRatingView) {
                showRating(rating, true, true)
            }

            productReviewsCategoriesList.adapter = categoriesAdapter
            categoriesAdapter.submitList(item.categories)

            productReviewsAddReview.setOnClickListener {
                actionProcessor.handle(OnButtonClicked(ProductDetailsAction.CREATE_REVIEW))
            }

            // The add-review button is shown only when the item allows it, and its click always
            // sends CREATE_REVIEW.
            val reviewAvilable = item.isReviewAddButtonVisible
            productReviewsAddReview.isVisible = reviewAvilable

            //region visibility + padding
            productReviewsCategoriesTitleTextView.isVisible = item.isReviewCategoriesVisible
            productReviewsCategoriesMoreButton.isVisible = item.isReviewCategoriesVisible

            productDetailsRatingView.isVisible = item.isReviewCategoriesVisible
            productReviewsCategoriesLayout.isVisible = item.isReviewCategoriesVisible
            // Top padding is spacings_4 only while the category views are shown. With them hidden,
            // the block gets no top padding.
            val paddingTop =
                if (item.isReviewCategoriesVisible) expandedPaddingLazy.value else 0
            root.updatePadding(top = paddingTop)
            //endregion
        }
    }
    // endregion

    /** The more button: the block opens or closes (moved from the merged `ActionClickListener`, kind 6). */
    fun onMoreClicked(binding: ItemReviewsCategoriesBinding) {
        isExpanded = !isExpanded
        val expanded = isExpanded
        binding.productReviewsCategoriesMoreButton.expanded = expanded
        val layout = binding.productReviewsCategoriesLayout
        // The layout's own toggle animates the change using its configured duration and
        // interpolator, after the button has taken the new state.
        layout.toggle(layout.duration, layout.interpolator)
        actionProcessor.handle(ToggleReviewsCategories)
    }
}

/** The categories' rows (the merged `binding2.AddressAdapter`, kind 3). */
class ReviewsCategoryAdapter : DiffListAdapter() {
    /**
     * Every view type gets a ReviewsCategoryViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ReviewsCategoryViewHolder(parent)
}
