package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.enums.NoReviewsTitle
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.productdetails.databinding.ItemNoReviewsBinding
import ru.av.vkusomania.R

class NoReviewsViewHolder(view: ViewGroup) : BaseViewHolder(view, R.layout.item_no_reviews) {

    // <!-- region fields
    private val binding: ItemNoReviewsBinding by viewBinding(ItemNoReviewsBinding::bind)
    // endregion

    override fun bind(payloads: MutableList<Any>, item: Any) {
        // Only the cast runs here, so a wrong item type still fails with ClassCastException.
        item as NoReviewsTitle

        binding.apply {

        }
    }
}
