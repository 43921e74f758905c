/*
 * Renders the HTML string passed as the "conditions_text" argument into a text view, parsed in
 * legacy mode.
 */
package ru.av.feature.auth.screens.conditions.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.av.vkusomania.databinding.FragmentConditionsBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import androidx.core.text.HtmlCompat
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

/**
 * Shows the conditions text passed in the fragment arguments.
 */
class ConditionsFragment : Fragment(R.layout.fragment_conditions) {

    /**
     * requireView ties the binding to the view's existence, so it is only valid from onViewCreated
     * on.
     */
    private val binding by viewBinding(
        { fragment: ConditionsFragment -> FragmentConditionsBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments or no such key, the text view keeps whatever the layout set.
        arguments?.getString("conditions_text")?.let { html ->
            binding.textConditions.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
