package additionaloptions

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone

import actions.AdditionalOptionChangedAction
import adapter.BaseViewHolder
import app.events2.EventHandler
import images.loadImage
import model.AdditionalOptionUiModel
import app.additionaloption.AdditionalOptionView

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.additionaloptions.databinding.ItemAdditionalOptionBinding
import ru.av.vkusomania.R

/**
 * Builds one item per option model. Checkbox changes are sent to actionProcessor instead of being
 * handled in the holder.
 */
class AdditionalOptionViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) : BaseViewHolder<AdditionalOptionUiModel>(parent, R.layout.item_additional_option) {

    private val binding by viewBinding(ItemAdditionalOptionBinding::bind)
    /**
     * Resolved on first bind, then reused for every option view this holder creates.
     */
    private val horizontalPadding by lazy { itemView.resources.getDimensionPixelSize(R.dimen.spacings_4) }
    private val verticalPadding by lazy { itemView.resources.getDimensionPixelSize(R.dimen.spacings_8) }

    override fun bind(
        holders: List<Any?>?,
        item: AdditionalOptionUiModel,
    ) {
        val additionalOption = item
        with(binding) {
            title.setText(additionalOption.title)
            imageViewProduct.loadImage(url = additionalOption.imageUrl)
            tagView.apply {
                // A null tag leaves the previous uiModel on tagView but hides the view, so stale
                // data is never shown.
                additionalOption.tag?.let { uiModel = it }
                isGone = additionalOption.tag == null
            }
            // Null options add no rows. Each option becomes its own view inside optionsContainer.
            additionalOption.options?.forEach { item ->
                val optionView = AdditionalOptionView(itemView.context).apply {
                    // Sibling option views share a type, so each gets a fresh id to stay distinct
                    // in the hierarchy.
                    id = View.generateViewId()
                    uiModel = item
                    setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                }
                optionsContainer.addView(optionView)
                // The event carries the whole parent model and the single toggled option together
                // with the new state.
                optionView.setCheckBoxStateChangedListener { isChecked ->
                    actionProcessor.handle(AdditionalOptionChangedAction(additionalOption, item, isChecked))
                }
            }
        }
    }

}
