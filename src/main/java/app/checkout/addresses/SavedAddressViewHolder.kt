/*
 * Binds one saved-address row and turns user input into address actions for the shared handler.
 * Tapping edit sends OnAddressEdit. The selection view, the select area and the radio button each
 * send OnSelectAddress for the same item.
 */
package app.checkout.addresses

import adapter.BaseViewHolder
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.address3.SavedAddressUiModel
import app.addresses2.OnAddressEdit
import app.addresses2.OnSelectAddress
import app.addresses2.AddressAction
import events.EventHandler
import ru.av.vkusomania.databinding.ItemSavedAddressBinding
import ru.av.vkusomania.R

internal class SavedAddressViewHolder(
        parent: ViewGroup,
        private val actionProcessor: EventHandler<AddressAction>
) : BaseViewHolder(parent, R.layout.item_saved_address) {

    private val binding = ItemSavedAddressBinding.bind(itemView)

    override fun bind(actions: List<Any?>?, row: Any) {
        val item = row as SavedAddressUiModel
        binding.run {
            titleView.text = item.title
            textViewDescription.text = item.description

            // A null isSelected hides the radio button entirely, false shows it unchecked and true
            // shows it checked.
            radioButton.isVisible = item.isSelected != null
            // A no-op listener while the checked state is restored, so binding doesn't dispatch a selection
            radioButton.setOnCheckedChangeListener { _, _ -> }
            radioButton.isChecked = item.isSelected == true

            textViewDescription.isVisible = !item.description.isNullOrBlank()

            // Only a change to the selected state dispatches, and deselection is ignored.
            selectionView.selectionChange = { newState ->
                if (newState) {
                    actionProcessor.handle(OnSelectAddress(item))
                }
            }

            editButton.setOnClickListener {
                actionProcessor.handle(OnAddressEdit(item))
            }

            selectArea.setOnClickListener {
                actionProcessor.handle(OnSelectAddress(item))
            }

            // This listener is installed after isChecked is set, so restoring the state above
            // never dispatches, and only a later check by the user sends OnSelectAddress.
            radioButton.setOnCheckedChangeListener { _, selected ->
                if (selected) {
                    actionProcessor.handle(OnSelectAddress(item))
                }
            }
        }
    }
}
