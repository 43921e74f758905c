/*
 * Binds a partner link row: the title is shown, and the link view sends OpenUrlLinkClicked with
 * the link's value through the event handler.
 */
package app.obrorix.viewholder

import android.view.ViewGroup
import app.coupon.model.PartnerLinkDetails
import app.events2.EventHandler
import adapter.ActionViewHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.databinding.ItemResourceLinkBinding
import ru.av.vkusomania.R
import promo.details.OpenUrlLinkClicked

class ResourceLinkViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_resource_link, parent, actionProcessor) {

    private val binding by viewBinding(ItemResourceLinkBinding::bind)

    override fun bind(prevState: List<Any?>?, item: Any) {
        item as PartnerLinkDetails
        // When the item's link is null, a tap still sends the event, with a null url.
        with(binding) {
            titleView.text = item.title
            // Only the link view is clickable, not the title. A tap opens the partner's link.
            linkView.setOnClickListener { actionProcessor.handle(OpenUrlLinkClicked(item.link?.value)) }
        }
    }
}
