/*
 * Binds the early-delivery option row: a switch that enables the feature and a single line of
 * chips, one per entry of earlyDeliveryTimes, shown only while the option is on. Toggling the
 * switch or changing the checked chip sends an EarlyDeliveryTimeChangedAction that combines the
 * switch state with the chip pick. findSelectedDeliveryTime recovers that pick by mapping the
 * checked chip's text back to its date.
 */
package app.checkout.options

import androidx.core.content.ContextCompat

import adapter.ActionViewHolder
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.dispatch3.EarlyDeliveryTimeChangedAction
import app.events2.EventHandler
import app.ui.model2.EarlyDeliveryTimeUiModel
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import java.util.Date
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemEarlyDeliveryTimeBinding
import ru.av.vkusomania.R

class EarlyDeliveryTimeViewHolder(
    parent: ViewGroup,
    actionProcessor: EventHandler
) : ActionViewHolder(R.layout.item_early_delivery_time, parent, actionProcessor) {

    private val binding by ViewBindingProperty { holder: EarlyDeliveryTimeViewHolder ->
        ItemEarlyDeliveryTimeBinding.bind(holder.itemView)
    }

    override fun bind(actions: List<Any?>?, item: Any) {
        item as EarlyDeliveryTimeUiModel
        binding.toggle.run {
            textViewTitle.text = item.orderFeatureName
            textViewSubtitle.text = item.orderFeatureDescription
            // The listener is cleared before isShowOptions is restored, so a rebind is not
            // reported as a user toggle.
            switcher.setOnCheckedChangeListener(null)
            switcher.isChecked = item.isShowOptions

            // The chip group is read at toggle time, so the action carries whichever time is
            // checked at that moment, or null if none is.
            switcher.setOnCheckedChangeListener { _, isChecked ->
                binding.run {
                    actionProcessor.handle(
                        EarlyDeliveryTimeChangedAction(
                            orderFeatureCode = item.featureCode,
                            isEnabled = isChecked,
                            earlyDeliveryTimePicked = findSelectedDeliveryTime(chipGroupDeliveryTime, item)
                        )
                    )
                }
            }
        }
        binding.run {
            horizontalScrollView.isVisible = item.isShowOptions
            chipGroupDeliveryTime.run {
                isSingleLine = true
                isSingleSelection = true
                // With single and required selection, checking a chip unchecks the others, and
                // tapping the last checked chip does not uncheck it.
                isSelectionRequired = true

                // Checked comes first because a color state list uses the first matching entry, so
                // index 0 of each color array below is the checked color and index 1 the unchecked
                // one.
                val states: Array<IntArray> = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                )

                val backgroundColor = IntArray(2)
                backgroundColor[0] = ContextCompat.getColor(itemView.context, R.color.mojito)
                backgroundColor[1] = ContextCompat.getColor(itemView.context, R.color.grey_30)

                val textColor = IntArray(2)
                textColor[0] = ContextCompat.getColor(itemView.context, R.color.avocado)
                textColor[1] = ContextCompat.getColor(itemView.context, R.color.grey_80)

                // The listener is removed before the chips are rebuilt, so dropping the old chips
                // and pre-checking the new ones does not dispatch a change.
                setOnCheckedStateChangeListener(null)
                removeAllViews()
                item.earlyDeliveryTimes.forEach {
                    val chip = Chip(itemView.context).apply {
                        id = it.key.hashCode()
                        text = it.key
                        setPadding(0, 0, 0, 0)
                        setEnsureMinTouchTargetSize(false)
                        setTextColor(ColorStateList(states, textColor))
                        isCheckable = true
                        isCheckedIconVisible = false
                        chipBackgroundColor = ColorStateList(states, backgroundColor)
                        // Pre-checks the chip whose date equals the item's current selection. For
                        // example, if selectedEarlyDeliveryTime equals the date under key 10:00,
                        // only that chip starts checked.
                        isChecked = it.value == item.selectedEarlyDeliveryTime
                    }
                    addView(chip)
                }
                setOnCheckedStateChangeListener { _, _ ->
                    val selectedChipTime = findSelectedDeliveryTime(this, item)
                    actionProcessor.handle(
                        EarlyDeliveryTimeChangedAction(
                            orderFeatureCode = item.featureCode,
                            isEnabled = toggle.switcher.isChecked,
                            earlyDeliveryTimePicked = selectedChipTime
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the checked chip's text paired with the date stored under that text, so a chip
     * labelled with key k yields k to earlyDeliveryTimes[k].
     */
    fun findSelectedDeliveryTime(
        group: ChipGroup,
        uiModel: EarlyDeliveryTimeUiModel
    ): Pair<String, Date>? {
        val checkedChipId = group.checkedChipId
        // ChipGroup reports -1 when no chip is checked, which gives null. Null also results when
        // the chip is not found or its text is not a key of the map.
        if (checkedChipId != -1) {
            val checkedChip = itemView.findViewById<Chip>(checkedChipId)
            checkedChip?.let {
                val chipText = it.text.toString()
                val chipValue = uiModel.earlyDeliveryTimes[chipText]
                chipValue?.let {
                    return chipText to chipValue
                }
            }
        }
        return null
    }
}
