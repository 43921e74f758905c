package app.profile.adapter

import adapter.ActionViewHolder
import additionaloptions.CheckedChangeListener
import android.view.View
import android.view.ViewGroup
import app.events2.EventHandler
import app.profile.model.ProfileAdultUiModel
import app.screens.actions.ClickActionListener
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileRadioGroupBinding
import ru.av.vkusomania.R

class AdultRadioGroupViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_profile_radio_group, parent, actionProcessor) {

    val binding: ItemProfileRadioGroupBinding by viewBinding(ItemProfileRadioGroupBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as ProfileAdultUiModel

        binding.clickArea.setOnClickListener(ClickActionListener(this, 27))

        // Exactly one button is checked: the first when isAdult is true, the second otherwise.
        binding.firstButton.isChecked = item.isAdult
        binding.secondButton.isChecked = !item.isAdult
        // The description is always shown for this row.
        binding.textViewDescription.visibility = View.VISIBLE

        with(binding) {
            titleText.setText(R.string.profile_data_adult_title)
            firstButton.setText(R.string.yes)
            secondButton.setText(R.string.no)
        }

        // Set after the checked states, so the checks made above are not reported through this
        // item's listener.
        binding.radioGroup.setOnCheckedChangeListener(CheckedChangeListener(1, this, item))
    }
}
