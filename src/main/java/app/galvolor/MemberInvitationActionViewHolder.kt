/*
 * Draws a MemberInvitationActionUiModel as a list row: the title plus an availability label whose
 * text and colour switch between the accent style and the grey style. Tapping the row passes the
 * bound item to the supplied EventHandler.
 */
package app.galvolor

import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

import adapter.BaseViewHolder
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemMemberInvitationActionBinding

class MemberInvitationActionViewHolder(
    parent: ViewGroup,
    val actionListener: EventHandler,
) : BaseViewHolder(parent, R.layout.item_member_invitation_action) {

    private val binding by viewBinding(ItemMemberInvitationActionBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Binding any other item type throws ClassCastException here. Payloads are ignored, so the
        // whole row is redrawn.
        item as MemberInvitationActionUiModel
        with(binding) {
            title.text = item.title

            when {
                item.available -> {
                    available.setText(R.string.member_invitation_available_label)
                    available.setTextColor(ContextCompat.getColor(available.context, R.color.accent_secondary))
                }

                else -> {
                    available.setText(R.string.member_invitation_unavailable_label)
                    available.setTextColor(ContextCompat.getColor(available.context, R.color.grey_50))
                }
            }

            // The listener is replaced on each bind, so a recycled row reports its current item.
            root.setOnClickListener { actionListener.handle(item) }
        }
    }
}
