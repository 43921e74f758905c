/*
 * Shows a WarningUiModel's message in the stamp screen's warning row.
 */
package stamp.details.ui

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.stamp.ui.WarningUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemStampWarningBinding

/** The program's warning (e.g. what the stamps can't be spent on). */
class StampWarningViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_stamp_warning, parent, actionProcessor) {

    private val binding by viewBinding(ItemStampWarningBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        // Throws a ClassCastException if another item type reaches this holder. Payloads are not
        // used.
        binding.textViewStampWarning.text = (item as WarningUiModel).warningMessage
    }
}
