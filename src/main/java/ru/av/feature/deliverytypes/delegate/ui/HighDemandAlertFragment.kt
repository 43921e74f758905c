/*
 * Hosts the fragment_high_demand_alert layout through BaseFragment, with a view binding in
 * binding; onViewCreated only defers to the base class, so all content comes from the layout
 * itself.
 */
package ru.av.feature.deliverytypes.delegate.ui

import android.os.Bundle
import android.view.View
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentHighDemandAlertBinding
import ru.av.vkusomania.R

class HighDemandAlertFragment : BaseFragment(R.layout.fragment_high_demand_alert) {

    private val binding by viewBinding(FragmentHighDemandAlertBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
