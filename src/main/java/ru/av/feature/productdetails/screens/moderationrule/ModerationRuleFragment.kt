/*
 * Shows the review moderation rules as styled text parsed from an HTML string resource, and sends
 * taps on its links to the app router as deep links.
 */
package ru.av.feature.productdetails.screens.moderationrule

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentModerationRuleBinding
import ru.av.vkusomania.R
import textview.setOnLinkClickListener

class ModerationRuleFragment : BaseFragment(R.layout.fragment_moderation_rule) {

    private val binding: FragmentModerationRuleBinding by viewBinding(FragmentModerationRuleBinding::bind, ViewBindingDelegates.emptyCallback)

    /**
     * The router is looked up on each link tap, not here, and it must be an AppRouter or the cast
     * throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Legacy mode separates block-level HTML elements with blank lines.
            textViewModerationRuleDescription.text =
                HtmlCompat.fromHtml(getString(R.string.product_create_review_moderation_rule_description), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // Taps on links in the converted text open them through the app's router (the merged
            // LinkClickCallback's kind 25).
            textViewModerationRuleDescription.setOnLinkClickListener { link ->
                (requireNavigationControllerAny() as AppRouter).handleDeepLink(link, false)
            }
        }
    }

    companion object
}
