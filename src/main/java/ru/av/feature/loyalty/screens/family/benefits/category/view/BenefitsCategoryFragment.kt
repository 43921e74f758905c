/*
 * Lists the benefits of one category, chosen by the parcelable arguments, and lets the user toggle
 * them. The fragment reads BenefitsCategoryScreenArguments from its arguments and builds
 * BenefitsCategoryComponentImpl with them. It uses the component's view model in two roles: as the
 * sink for switch actions from the MultiTypeAdapter rows, and as the state holder whose content
 * list goes to that adapter on every update. An error-handler delegate built from the component is
 * bound to the view lifecycle at the end of setup.
 */
package ru.av.feature.loyalty.screens.family.benefits.category.view

import additionaloptions.MultiTypeAdapter
import android.os.Bundle
import android.view.View
import app.benefits.category.BenefitsCategoryScreenArguments
import app.benefits.settings.BenefitsCategoryState
import app.benefits.settings.CheckChangedAction
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import ru.av.core.viewbindingpropertydelegate.getValue
import family.benefits.BenefitsCategoryComponentImpl
import checks.NullChecks
import errors.ErrorHandlerDelegate
import errors.ErrorHandlerDelegateImpl
import errorhandling.ErrorHandlerDelegateFactory
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentBenefitsCategoryBinding
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding

class BenefitsCategoryFragment : BaseFragment(
    layoutId = R.layout.fragment_benefits_category,
) {

    internal lateinit var adapter: MultiTypeAdapter
    private lateinit var stateProvider: LifecycleHolder<*>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * requireArguments throws if the fragment has no arguments bundle, and the !! throws if the
     * bundle holds nothing under ARG_TYPE. The first access comes through dependencies in
     * onViewCreated.
     */
    private val categoryType by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<BenefitsCategoryScreenArguments>(ARG_TYPE)!!
    }

    private val dependencies: BenefitsCategoryComponentImpl by lazy(LazyThreadSafetyMode.NONE) {
        BenefitsCategoryComponentImpl(fragment = this, arguments = categoryType)
    }

    private val binding: FragmentBenefitsCategoryBinding by viewBinding(FragmentBenefitsCategoryBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = dependencies
        val viewModel = component.viewModel
        // The rows' switches hand their CheckChangedAction to the view model.
        adapter = MultiTypeAdapter(app.events2.EventHandler { viewModel.handle(it as CheckChangedAction) }, 6)
        stateProvider = viewModel
        val fragmentManager = component.fragment.childFragmentManager
        NullChecks.requireProvided(fragmentManager)
        val errorHandler = component.errorHandlerProvider.get()
        errorHandlerDelegate = ErrorHandlerDelegateFactory.create(component.module, fragmentManager, errorHandler)
        // Each state is cast to BenefitsCategoryState, and its whole content list is handed to the
        // adapter.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state ->
            adapter.submitList((state as BenefitsCategoryState).content)
        }
        with(binding.recyclerView) {
            // The this@ label is needed because inside with(recyclerView) a bare adapter would
            // resolve to the RecyclerView's own adapter property, not to the fragment's field.
            setAdapter(this@BenefitsCategoryFragment.adapter)
            addItemDecoration(
                DividerItemDecoration(DividerConfig(resources).apply { setAllSpacings(resources.getDimensionPixelSize(R.dimen.spacings_16)) })
            )
        }
        (errorHandlerDelegate as ErrorHandlerDelegateImpl).bindErrors(viewLifecycleOwner)
    }

    companion object {

        /**
         * Private, so only code in this class can refer to this arguments key.
         */
        private const val ARG_TYPE = "ru.av.feature.loyalty.screens.family.benefits.category.view.TYPE"

    }
}
