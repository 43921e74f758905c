package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.getValue

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.enums.AdditionalOptionsItemModel
import app.events2.EventHandler
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.core.view.updatePaddingRelative
import app.productdetail.AdditionalOptionHasSelected
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.vkusomania.databinding.ItemProductAdditionalOptionsBinding
import ru.av.vkusomania.R

/**
 * Renders each additional option as a RadioButton in radioGroup and reports the checked view id to
 * actionProcessor as AdditionalOptionHasSelected.
 */
internal class ProductAdditionalOptionsViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) :
    BaseViewHolder(parent, R.layout.item_product_additional_options) {

    private val binding: ItemProductAdditionalOptionsBinding by ViewBindingProperty { holder: ProductAdditionalOptionsViewHolder -> ItemProductAdditionalOptionsBinding.bind(holder.itemView) }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as AdditionalOptionsItemModel
        val radioGroup = binding.radioGroup
        item.additionalOptions.forEach {
            // The buttons were already added by an earlier bind (found by code, or by title for an
            // option without a code)
            if (it.code?.let { code -> itemView.findViewById<RadioButton>(code) } != null || it.code == null && radioGroup.children.any { view -> view.id != R.id.defaultButton && (view as RadioButton).text.toString() == it.title.orEmpty() }) return@forEach

            radioGroup.addView(
                RadioButton(itemView.context).apply {
                    layoutParams = RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.spacings_12)
                    }
                    text = it.title
                    // Only options with a code get it as their view id, and it is also the id sent
                    // on selection; options without a code keep the default id.
                    it.code?.let { code -> id = code }
                    includeFontPadding = false
                    updatePaddingRelative(start = resources.getDimensionPixelSize(R.dimen.spacings_8))
                    setButtonDrawable(AppCompatResources.getDrawable(context, R.drawable.selector_radio))
                })
        }

        item.additionalOptions.find { it.isSelected }.apply {
            // A selected option without a code checks -1, which clears the group; with no selected
            // option the layout's defaultButton is checked instead.
            this?.let { radioGroup.check(it.code ?: -1) } ?: kotlin.run {
                binding.defaultButton.isChecked = true
            }
        }

        // Attached after the programmatic check above, so restoring the selection on the first
        // bind does not send AdditionalOptionHasSelected.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            actionProcessor.handle(AdditionalOptionHasSelected(checkedId))
        }
    }
}
