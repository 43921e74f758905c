/*
 * Holder for the placeholder row shown when a product has no reviews. Its layout supplies all the
 * content, and bind only checks that the item is a NoReviewsTitle.
 */
package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import app.enums.NoReviewsTitle
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemNoReviewsBinding
import ru.av.vkusomania.R

class NoReviewsViewHolder(view: ViewGroup) : BaseViewHolder(view, R.layout.item_no_reviews) {

    // <!-- region fields
    private val binding: ItemNoReviewsBinding by ViewBindingProperty { holder: NoReviewsViewHolder -> ItemNoReviewsBinding.bind(holder.itemView) }
    // endregion

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws ClassCastException if any other item type is routed to this holder.
        item as NoReviewsTitle

        binding.apply {

        }
    }
}
