/*
 * Binds a FamilyMemberUiModel to a row: the name and the details subtitle fill the text views, and
 * a tap on the member view hands the model to the EventHandler.
 */
package loyalty.holders

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import app.events2.EventHandler
import loyalty.items.FamilyMemberUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemFamilyMemberBinding
import ru.av.vkusomania.R

class FamilyMemberViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(parent, R.layout.item_family_member) {

    private val binding by viewBinding(ItemFamilyMemberBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // The cast throws if the adapter routes any other item type here.
        val model = item as FamilyMemberUiModel
        binding.apply {
            tvName.text = model.name
            tvInfo.text = model.details.subtitle

            // The listener is replaced on each bind, so a recycled row reports its current model,
            // not an old one.
            viewMember.setOnClickListener { actionProcessor.handle(model) }
        }
    }
}
