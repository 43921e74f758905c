/*
 * Binds the adult-content yes/no row of the profile list. The first radio button is checked when
 * the model says adult and the second otherwise. A user change goes to the event handler as
 * AdultChanged, followed by LoadingFlagChanged(false).
 */
package app.profile.adapter

import adapter.ActionViewHolder
import android.view.View
import android.view.ViewGroup
import app.events2.EventHandler
import app.profile.model.ProfileAdultUiModel
import app.ui.events.AdultChanged
import app.ui.events.LoadingFlagChanged
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileRadioGroupBinding
import ru.av.vkusomania.R

class AdultRadioGroupViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    ActionViewHolder(R.layout.item_profile_radio_group, parent, actionProcessor) {

    val binding: ItemProfileRadioGroupBinding by viewBinding(ItemProfileRadioGroupBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as ProfileAdultUiModel

        binding.clickArea.setOnClickListener { onClickAreaClick() }

        // The old listener is removed before the buttons are set, so setting the check state here
        // does not fire onCheckedChanged and send a change the user never made.
        binding.radioGroup.setOnCheckedChangeListener(null)
        binding.firstButton.isChecked = item.isAdult
        binding.secondButton.isChecked = !item.isAdult
        binding.textViewDescription.visibility = View.VISIBLE

        with(binding) {
            titleText.setText(R.string.profile_data_adult_title)
            firstButton.setText(R.string.yes)
            secondButton.setText(R.string.no)
        }

        // Attached only after the check state is set. The lambda holds this bind's item, so a
        // recycled holder reports against the row it now shows.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId -> onCheckedChanged(item, checkedId) }
    }

    /** ClickActionListener's case 27, moved here: a tap beside the buttons ends the editing of the other rows. */
    fun onClickAreaClick() {
        actionProcessor.handle(LoadingFlagChanged(false))
    }

    /** CheckedChangeListener's kind 1, moved here. */
    fun onCheckedChanged(item: ProfileAdultUiModel, checkedId: Int) {
        // Only the first button counts as true. Any other checked id counts as false.
        actionProcessor.handle(AdultChanged(item.copy(checkedId == R.id.firstButton)))
        actionProcessor.handle(LoadingFlagChanged(false))
    }
}
