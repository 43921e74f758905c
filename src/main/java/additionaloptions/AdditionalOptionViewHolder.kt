/*
 * Binds an AdditionalOptionUiModel into a recycled list row, setting the title, the image and an
 * optional tag, and rebuilding the options container with one AdditionalOptionView per option.
 * Each option view gets a checkbox listener that reports through the holder's EventHandler as an
 * AdditionalOptionProductChanged. That event carries the parent model's feature code, product code
 * and condition, plus that option copied with its new checked state. Both padding values are read
 * from dimension resources once, on first use, and reused for every option view.
 */
package additionaloptions

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone

import app.dispatch3.AdditionalOptionProductChanged
import adapter.ActionViewHolder
import app.events2.EventHandler
import images.loadImage
import app.ui.model2.AdditionalOptionUiModel
import app.additionaloption.AdditionalOptionView

import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemAdditionalOptionBinding
import ru.av.vkusomania.R

class AdditionalOptionViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler,
) : ActionViewHolder(R.layout.item_additional_option, parent, actionProcessor) {

    private val binding by viewBinding(ItemAdditionalOptionBinding::bind)
    private val horizontalPadding by lazy { itemView.resources.getDimensionPixelSize(R.dimen.spacings_4) }
    private val verticalPadding by lazy { itemView.resources.getDimensionPixelSize(R.dimen.spacings_8) }

    override fun bind(
        holders: List<Any?>?,
        item: Any,
    ) {
        val additionalOption = item as AdditionalOptionUiModel
        with(binding) {
            title.setText(additionalOption.title)
            imageViewProduct.loadImage(url = additionalOption.imageUrl)
            tagView.apply {
                // A null tag leaves the previous uiModel in place but hides the view, so a
                // recycled row never shows a stale tag.
                additionalOption.tag?.let { uiModel = it }
                isGone = additionalOption.tag == null
            }
            // Cleared on every bind because the row is recycled; without it, option views from
            // earlier items would accumulate under the new ones.
            optionsContainer.removeAllViews()
            additionalOption.options?.forEach { item ->
                val optionView = AdditionalOptionView(itemView.context).apply {
                    id = View.generateViewId()
                    uiModel = item
                    setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                }
                optionsContainer.addView(optionView)
                optionView.setCheckBoxStateChangedListener { _, isChecked ->
                    actionProcessor.handle(AdditionalOptionProductChanged(additionalOption.featureCode, additionalOption.productCode, additionalOption.condition, item.withChecked(isChecked)))
                }
            }
        }
    }

}
