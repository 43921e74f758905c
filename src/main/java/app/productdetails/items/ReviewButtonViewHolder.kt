/*
 * Shows one of two review buttons, add review or show all, according to the item's buttonType. A
 * tap on either sends OnButtonClicked carrying that buttonType to actionProcessor.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.enums.ReviewsButtonUiModel
import app.events2.EventHandler
import app.productdetail.OnButtonClicked
import app.productdetail.ProductDetailsAction
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemButtonReviewBinding
import ru.av.vkusomania.R

internal class ReviewButtonViewHolder(
    view: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder(view, R.layout.item_button_review) {

    private val binding: ItemButtonReviewBinding by ViewBindingProperty { holder: ReviewButtonViewHolder -> ItemButtonReviewBinding.bind(holder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ReviewsButtonUiModel
        // Exactly one button is visible when buttonType is CREATE_REVIEW or SEE_ALL_REVIEWS; any
        // other value hides both.
        binding.productDetailsAddReview.isVisible = item.buttonType == ProductDetailsAction.CREATE_REVIEW
        binding.productDetailsShowAll.isVisible = item.buttonType == ProductDetailsAction.SEE_ALL_REVIEWS

        // Both buttons share one listener that sends the item's buttonType, so the handler tells
        // them apart by buttonType, not by the tapped view.
        listOf(binding.productDetailsAddReview, binding.productDetailsShowAll).forEach {
            // Listeners are replaced on every bind, so each one sends the buttonType of the item
            // currently bound.
            it.setOnClickListener { actionProcessor.handle(OnButtonClicked(item.buttonType)) }
        }
    }
}
