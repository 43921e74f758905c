package ru.av.feature.productdetails.screens.moderationrule

import android.os.Bundle
import android.view.View
import eg.fromHtml
import app.lambdas.LinkClickCallback
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.feature.productdetails.databinding.FragmentModerationRuleBinding
import ru.av.vkusomania.R
import ya.setOnLinkClickListener

class ModerationRuleFragment : BaseFragment(R.layout.fragment_moderation_rule) {

    private val binding by viewBinding(FragmentModerationRuleBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The string resource holds HTML markup. fromHtml turns it into styled text whose
            // links the next line handles.
            textViewModerationRuleDescription.text =
                getString(R.string.product_create_review_moderation_rule_description).fromHtml()
            // Taps on links in the converted text go to this callback.
            textViewModerationRuleDescription.setOnLinkClickListener(LinkClickCallback(this@ModerationRuleFragment, 25))
        }
    }

    companion object
}
