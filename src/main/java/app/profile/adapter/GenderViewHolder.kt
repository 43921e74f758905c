/*
 * Binds the gender choice row, reusing the radio group layout of the adult row. The first button
 * stands for MALE and the second for FEMALE, and each button's tap goes out through its own
 * GenderClickListener.
 */
package app.profile.adapter

import adapter.ActionViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.profile.model.ItemState
import app.profile.model.ProfileGenderUiModel
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileRadioGroupBinding
import ru.av.vkusomania.R

class GenderViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_profile_radio_group, parent, actionProcessor) {

    val binding: ItemProfileRadioGroupBinding by viewBinding(ItemProfileRadioGroupBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as ProfileGenderUiModel
        binding.firstButton.isChecked = item.gender == ItemState.MALE
        // A gender that is neither MALE nor FEMALE leaves both buttons unchecked.
        binding.secondButton.isChecked = item.gender == ItemState.FEMALE
        with(binding) {
            titleText.setText(R.string.profile_data_gender_title)
            firstButton.setText(R.string.profile_data_gender_male_label)
            secondButton.setText(R.string.profile_data_gender_female_label)
        }
        // These are click listeners, not a checked-change listener, so setting isChecked above
        // sends no event.
        binding.firstButton.setOnClickListener(GenderClickListener(this, item, 0))
        binding.secondButton.setOnClickListener(GenderClickListener(this, item, 1))
    }
}
