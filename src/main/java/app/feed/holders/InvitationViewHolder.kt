/*
 * Shows the invitation widget: bind casts the item to InvitationWidgetUiModel, rounds the item
 * view's corners and gives the view its ui model plus a CarouselActionHandler built from the feed
 * handler and INVITATION.
 */
package app.feed.holders

import android.view.ViewGroup
import adapter.BaseViewHolder
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.home.widgets.InvitationWidgetUiModel
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemInvitationBinding
import ru.av.vkusomania.R
import utils.applyCornerRadius

class InvitationViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder(parent, R.layout.item_invitation) {

    private val binding by ViewBindingProperty { viewHolder: InvitationViewHolder ->
        ItemInvitationBinding.bind(viewHolder.itemView)
    }

    /**
     * The adapter routes only InvitationWidgetUiModel here through ItemType.INVITATION; any other
     * item fails the cast with ClassCastException.
     */
    override fun bind(payloads: List<Any?>?, item: Any) {
        val model = item as InvitationWidgetUiModel

        with(binding) {
            itemView.applyCornerRadius(R.dimen.corner_radius_16)
            invitationView.uiModel = model.invitationViewUiModel
            invitationView.actionProcessor = CarouselActionHandler(actionProcessor, INVITATION)
        }
    }
}
