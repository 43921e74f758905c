/*
 * Binds the three header texts of a coupon details row; the line below the header is hidden when
 * its text is null or empty, while the other two are shown as given.
 */
package app.obrorix.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.coupon.model.CouponHeaderDetails
import app.events2.EventHandler
import adapter.ActionViewHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemPromoDetailsHeaderBinding
import ru.av.vkusomania.R

class PromoDetailsHeaderViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_promo_details_header, parent, actionProcessor) {

    private val binding by viewBinding(ItemPromoDetailsHeaderBinding::bind)

    override fun bind(prevState: List<Any?>?, item: Any) {
        item as CouponHeaderDetails
        with(binding) {
            obroRixTextViewTextAboveHeader.text = item.textAboveHeader
            obroRixTextViewHeader.text = item.header
            obroRixTextViewTextBelowHeader.text = item.textBelowHeader
            // Visibility is recomputed on every bind, so a recycled row shows the lower line again
            // when the new item has text for it.
            obroRixTextViewTextBelowHeader.isVisible = !item.textBelowHeader.isNullOrEmpty()
        }
    }
}
