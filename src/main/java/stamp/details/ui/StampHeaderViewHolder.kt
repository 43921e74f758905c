/*
 * Binds a HeaderUiModel to the stamp screen's header row: the title, plus a coloured tag whose
 * text, text colour and background tint come from the model.
 */
package stamp.details.ui

import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.isVisible
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.stamp.ui.HeaderUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemStampHeaderBinding

/** The stamp program's title, with its tag when the program has a visible one. */
class StampHeaderViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_stamp_header, parent, actionProcessor) {

    private val binding by viewBinding(ItemStampHeaderBinding::bind)

    override fun bind(payloads: List<Any?>?, item: Any) {
        val uiModel = item as HeaderUiModel
        binding.textViewStampHeader.text = uiModel.headerText
        val tag = uiModel.tag
        // The tag shows only when the model has one and marks it visible. A hidden tag still gets
        // its text and colours set.
        binding.textViewStampTag.isVisible = tag != null && tag.isVisible
        // With no tag, the recycled view keeps the texts and colours of the item it showed before,
        // but stays hidden.
        if (tag != null) {
            binding.textViewStampTag.text = tag.text
            binding.textViewStampTag.setTextColor(tag.textColor)
            // The background colour is applied as a tint over the view's own background drawable.
            binding.textViewStampTag.backgroundTintList = ColorStateList.valueOf(tag.backgroundColor)
        }
    }
}
