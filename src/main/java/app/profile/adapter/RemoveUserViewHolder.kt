/*
 * Binds the remove-account row. bind attaches a click listener to the button, and each tap sends
 * OpenRemoveAccountDialog through the action processor inherited from BaseProfileViewHolder.
 */
package app.profile.adapter

import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import app.events2.EventHandler
import app.profile.event.ProfileEmptyEvent
import app.profile.model.ProfileEmptyUiModel
import ru.av.vkusomania.databinding.ItemRemoveUserBinding
import ru.av.vkusomania.R

internal class RemoveUserViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : BaseProfileViewHolder(
    R.layout.item_remove_user,
    parent,
    actionProcessor,
) {

    private val binding by viewBinding(ItemRemoveUserBinding::bind)

    /**
     * Both items and item are ignored; each call replaces the button's listener, so a recycled
     * holder keeps exactly one.
     */
    override fun bind(items: List<Any?>?, item: Any) {
        binding.button.setOnClickListener { onButtonClick() }
    }

    /** ItemClickListener's type 1, moved here. */
    fun onButtonClick() {
        actionProcessor.handle(ProfileEmptyEvent.OpenRemoveAccountDialog)
    }
}
