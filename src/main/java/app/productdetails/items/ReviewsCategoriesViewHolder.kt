package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import app.adapters.RecyclerViewAdapter
import app.enums.ProductReviewsCategoriesUiModel
import app.events2.EventHandler
import app.productdetail.AddReviewButtonClicked
import app.screens.actions.ClickActionListener
import orderhistory.adapter.ActionClickListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.productdetails.databinding.ItemReviewsCategoriesBinding
import ru.av.vkusomania.R

class ReviewsCategoriesViewHolder(
    view: ViewGroup,
    productDetailsActionProcessor: EventHandler
) : BaseViewHolder(view, R.layout.item_reviews_categories) {

    // <!-- region fields

    private val actionProcessor = productDetailsActionProcessor

    /**
     * Starts collapsed, and nothing here changes it, so init always sets the collapsed state.
     */
    private var isExpanded: Boolean = false

    private val binding: ItemReviewsCategoriesBinding by viewBinding(ItemReviewsCategoriesBinding::bind)

    /**
     * Read from resources once, the first time the categories block is shown.
     */
    private val expandedPaddingLazy = lazy {
        itemView.resources.getDimensionPixelSize(R.dimen.spacings_4)
    }

    private val categoriesAdapter = RecyclerViewAdapter(3)
    // endregion

    // <!-- region init
    init {
        with(binding) {
            productReviewsCategoriesMoreButton.isExpanded = isExpanded

            // post defers the height change until the view has been laid out. The collapsed state
            // uses height 0 rather than visibility.
            productReviewsCategoriesLayout.post {
                productReviewsCategoriesLayout.updateLayoutParams {
                    height = if (isExpanded) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                }
            }
        }
    }
    // endregion

    // <!-- region methods
    override fun bind(payloads: MutableList<Any>, item: Any) {
        item as ProductReviewsCategoriesUiModel

        binding.apply {

            // Inside apply, this is the binding, so the listener receives the whole binding.
            productReviewsCategoriesMoreButton.setOnClickListener(ActionClickListener(actionProcessor, this))

            val rating = item.rating

            with(productDetailsRatingView) {
                showRating(
                    rating = rating,
                    isExpandableForReview = true,
                    isCanAnimateRatingChange = true
                )
            }

            // The same adapter instance is reattached on each bind, so reuse keeps a single
            // adapter.
            categoriesRecycler.adapter = categoriesAdapter
            categoriesAdapter.submitList(item.categories)

            productReviewsAddReview.setOnClickListener(ClickActionListener {
                actionProcessor.handle(AddReviewButtonClicked())
            })

            // The add-review button is hidden when the model says reviews can't be added.
            val reviewAvilable = item.isReviewAddButtonVisible
            productReviewsAddReview.isVisible = reviewAvilable

            //region visibility + padding
            productReviewsCategoriesTitleTextView.isVisible = item.isReviewCategoriesVisible
            productReviewsCategoriesMoreButton.isVisible = item.isReviewCategoriesVisible

            productDetailsRatingView.isVisible = item.isReviewCategoriesVisible
            productReviewsCategoriesLayout.isVisible = item.isReviewCategoriesVisible
            // The top padding is reset to 0 when the block is hidden, because a reused root would
            // otherwise keep the earlier padding.
            val paddingTop =
                if (item.isReviewCategoriesVisible) expandedPaddingLazy.value else 0
            root.updatePadding(top = paddingTop)
            //endregion
        }
    }
    // endregion
}
