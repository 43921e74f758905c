/*
 * Binds the name row of the profile. It fills the field with the stored name and error, and sends
 * NameChanged only when the user leaves the field or presses done with text that differs from the
 * stored name.
 */
package app.profile.adapter

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.events2.EventHandler
import app.profile.model.ProfileNameUiModel
import app.ui.events.NameChanged
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileNameSurnameBinding
import ru.av.vkusomania.R

class NameSurnameViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    BaseProfileViewHolder(R.layout.item_profile_name_surname, parent, actionProcessor) {

    private val binding: ItemProfileNameSurnameBinding by viewBinding(ItemProfileNameSurnameBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as ProfileNameUiModel
        // Row taps request and then clear focus on the row view.
        bindClick(item)
        binding.inputViewName.setOnFocusChangeListener(
            View.OnFocusChangeListener { v, hasFocus -> clickListener(v, hasFocus) }
        )
        binding.inputViewName.editorActionListener = editorActionListener
        binding.inputViewName.apply {
            setText(item.name)
            setError(item.nameError)
            // The done key saves the name as the loss of focus does.
            editorActionListener = { actionId ->
                if (actionId == EditorInfo.IME_ACTION_DONE) saveNameIfChanged(item)
                false
            }
            // FocusChangeListener's last branch, moved here: the name is saved only when focus leaves the field.
            setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) saveNameIfChanged(item) }
        }
    }

    /**
     * Reads the field, falling back to the stored name when the text is null, and compares the
     * result with item.name. With item.name "Ann", typed "Anna" sends NameChanged with "Anna",
     * while typed "Ann" sends nothing.
     */
    fun saveNameIfChanged(item: ProfileNameUiModel) {
        val newName = binding.inputViewName.getText()?.toString() ?: item.name
        if (newName != item.name) {
            actionProcessor.handle(
                NameChanged(item.copy(name = binding.inputViewName.getText()?.toString() ?: item.name))
            )
        }
    }
}
