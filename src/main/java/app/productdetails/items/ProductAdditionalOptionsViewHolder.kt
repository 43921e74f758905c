package app.productdetails.items

import ru.av.core.viewbindingpropertydelegate.viewBinding

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import app.enums.AdditionalOptionsItemModel
import app.events2.EventHandler
import app.productdetail.AdditionalOptionSelected
import app.res.getDrawableCompat
import app.views.setRelativePadding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.feature.productdetails.databinding.ItemProductAdditionalOptionsBinding
import ru.av.vkusomania.R

/**
 * Renders each additional option as a RadioButton in radioGroup and reports the checked view id to
 * actionProcessor as AdditionalOptionSelected.
 */
internal class ProductAdditionalOptionsViewHolder(
    parent: ViewGroup,
    private val actionProcessor: EventHandler,
) :
    BaseViewHolder<AdditionalOptionsItemModel>(parent, R.layout.item_product_additional_options) {

    private val binding: ItemProductAdditionalOptionsBinding by viewBinding(ItemProductAdditionalOptionsBinding::bind)

    override fun bind(items: List<Any>, item: AdditionalOptionsItemModel) {
        val radioGroup = binding.radioGroup
        item.additionalOptions.forEach {
            // The buttons were already added by an earlier bind
            if (it.code?.let { code -> itemView.findViewById<RadioButton>(code) } != null) return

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
                    setRelativePadding(resources.getDimensionPixelSize(R.dimen.spacings_8))
                    setButtonDrawable(getDrawableCompat(R.drawable.selector_radio, context))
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
        // bind does not send AdditionalOptionSelected.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            actionProcessor.handle(AdditionalOptionSelected(checkedId))
        }
    }
}
