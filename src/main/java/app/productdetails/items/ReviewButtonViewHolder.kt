package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.enums.ReviewsButtonUiModel
import app.events2.EventHandler
import app.productdetail.ProductDetailsAction
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.productdetails.databinding.ItemButtonReviewBinding
import ru.av.vkusomania.R

internal class ReviewButtonViewHolder(
    view: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder<ReviewsButtonUiModel>(view, R.layout.item_button_review) {

    private val binding: ItemButtonReviewBinding by viewBinding(ItemButtonReviewBinding::bind)

    override fun bind(items: List<Any>, item: ReviewsButtonUiModel) {
        // Only the button matching buttonType is shown; any other buttonType hides both.
        binding.productDetailsAddReview.isVisible = item.buttonType == ProductDetailsAction.CREATE_REVIEW
        binding.productDetailsShowAll.isVisible = item.buttonType == ProductDetailsAction.SEE_ALL_REVIEWS

        // Both buttons share one listener that sends the item, so the handler tells them apart by
        // buttonType, not by the tapped view.
        listOf(binding.productDetailsAddReview, binding.productDetailsShowAll).forEach {
            it.setOnClickListener { actionProcessor.handle(item) }
        }
    }
}
