/*
 * Turns an OptionsFragmentUiModel from the arguments into a list of tappable text rows. Tapping a
 * row sends OptionSelected with that row's id and the model's payload, then closes the sheet. The
 * event handler comes from a wrapper built around this fragment by FragmentViewModelFactory, and
 * it is assigned each time the view is created.
 */
package ru.av.widgets.alert

import android.os.Bundle
import android.view.View
import bottomsheet.DismissHandler
import bottomsheet.MessageListenerHost
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentOptionsBinding
import ru.av.vkusomania.databinding.ItemOptionBinding
import app.screen.OptionsFragmentUiModel
import app.selection.OptionSelected
import app.wrap.HandlerWrapper
import wrap.WrapperSource

class OptionsFragment : BaseFragment(R.layout.fragment_options), MessageListenerHost {

    companion object

    val binding by viewBinding(FragmentOptionsBinding::bind)

    override fun setDismissListener(handler: DismissHandler) {
        listener = handler
    }

    private val optionsModel: OptionsFragmentUiModel by lazy(LazyThreadSafetyMode.NONE) {
        // Parsed once for each fragment instance. A missing entry makes the cast throw.
        requireArguments().getParcelable<OptionsFragmentUiModel>("ru.av.widgets.alert.OPTIONS_UI_MODEL") as OptionsFragmentUiModel
    }
    private val handlerProvider: WrapperSource by lazy {
        FragmentViewModelFactory(this)
    }

    var listener: DismissHandler? = null
    var factory: EventHandler? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This replaces any handler assigned to `factory` from outside.
        factory = (handlerProvider.value as HandlerWrapper).handler

        // Clearing first means a recreated view holds each option once rather than adding rows to
        // the old ones.
        binding.container.removeAllViews()
        optionsModel.options.forEach { option ->
            ItemOptionBinding.inflate(
                layoutInflater,
                null,
                false
            ).root.apply {
                text = option.label
                gravity = option.textGravity
                // colorResId is a color resource that is resolved against the row's context.
                setTextColor(ContextCompat.getColor(context, option.colorResId))
                // The click handler identifies the chosen option by the view id
                id = option.optionId
                setOnClickListener { clicked ->
                    factory?.handle(OptionSelected(optionId = clicked.id, payload = optionsModel.payload))
                    // One option is chosen: the sheet closes with it.
                    listener?.dismiss()
                }
            }.let(binding.container::addView)
        }
    }
}
