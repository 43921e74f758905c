package stamp.details.ui

import android.view.ViewGroup
import adapter.ActionViewHolder
import app.events2.EventHandler
import app.stamp.ui.DescriptionUiModel
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ItemStampDescriptionBinding

/**
 * The program's dates and its rules: the short text until the reader taps it, then the full text
 * (a model that comes in expanded shows the full text at once).
 */
class StampDescriptionViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_stamp_description, parent, actionProcessor) {

    private val binding by viewBinding(ItemStampDescriptionBinding::bind)

    private var uiModel: DescriptionUiModel? = null

    init {
        binding.textViewStampDescription.setOnClickListener { onDescriptionClick() }
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        val model = item as DescriptionUiModel
        uiModel = model
        binding.textViewStampProgramDates.text = model.programDates
        showText(model)
    }

    /** A tap on the rules shows them whole. */
    fun onDescriptionClick() {
        val model = uiModel ?: return
        if (!model.isExpanded && model.textFull != null) {
            model.copy(isExpanded = true).let {
                uiModel = it
                showText(it)
            }
        }
    }

    private fun showText(model: DescriptionUiModel) {
        binding.textViewStampDescription.text =
            if (model.isExpanded) model.textFull ?: model.textShort else model.textShort ?: model.textFull
    }
}
