package app.profile.adapter

import android.view.ViewGroup
import app.addressmap.ui.FocusChangeListener
import app.events2.EventHandler
import app.lambdas2.DispatchLambda
import app.presentation.viewbinding.ViewBindingFactory
import app.profile.model.ProfileNameUiModel
import app.ui.events.NameChanged
import com.google.android.material.datepicker.e_2
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileNameSurnameBinding
import ru.av.vkusomania.R

class NameSurnameViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    BaseProfileViewHolder(R.layout.item_profile_name_surname, parent, actionProcessor) {

    private val binding: ItemProfileNameSurnameBinding by ViewBindingProperty(ViewBindingFactory(8))

    override fun bind(items: List<*>, item: Any) {
        item as ProfileNameUiModel
        bindClick(item)
        binding.inputViewName.setOnFocusChangeListener(
            e_2(
                clickListener,
                6
            )
        )
        binding.inputViewName.setEditorActionListener(editorActionListener)
        binding.inputViewName.apply {
            // Text and error are reset from the model on every bind.
            setText(item.name)
            setError(item.nameError)
            setEditorActionListener(DispatchLambda(28, this@NameSurnameViewHolder, item))
            setOnFocusChangeListener(FocusChangeListener(2, this@NameSurnameViewHolder, item))
        }
    }

    /**
     * NameChanged is sent only when the field text differs from the model; a null text falls back
     * to item.name and sends nothing.
     */
    fun saveNameIfChanged(item: ProfileNameUiModel) {
        // For example, model "Ann" with field "Anna" sends a copy named "Anna"; field "Ann" sends
        // nothing.
        val newName = binding.inputViewName.text?.toString() ?: item.name
        if (newName != item.name) {
            actionProcessor.handle(
                NameChanged(item.copy(name = binding.inputViewName.text?.toString() ?: item.name))
            )
        }
    }
}
