/*
 * Binds a single tag label, taking its text, background colour and text colour from the item's tag
 * on every bind.
 */
package app.obrorix.viewholder

import android.view.ViewGroup
import app.coupon.model.CouponTagDetails
import app.events2.EventHandler
import adapter.ActionViewHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemPromoDetailsTagBinding
import ru.av.vkusomania.R

class PromoDetailsTagViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_promo_details_tag, parent, actionProcessor) {

    private val binding by viewBinding(ItemPromoDetailsTagBinding::bind)

    override fun bind(prevState: List<Any?>?, item: Any) {
        item as CouponTagDetails
        with(binding.otherTag) {
            text = item.tag.text
            // Both colours are passed as colour values, so the tag model must hold resolved
            // colours rather than resource ids.
            setBackgroundColor(item.tag.backgroundColor)
            setTextColor(item.tag.textColor)
        }
    }
}
