package ru.av.feature.sorting.screens.sorting.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import common.bindEventExpander
import common.createErrorHandlerDelegate
import app.effects2.ErrorHandlerBinder
import checks.NullChecks
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.sorting.databinding.FragmentSortTypesBinding
import ru.av.vkusomania.R
import shimmer2.ShimmerAdapterSwitcher
import app.feature.actions.ActionsAdapter
import sortingdi.SortingComponent
import sortingdi.SortingComponentImpl
import sortingfactory.createSortingViewModelFactory
import app.catalog.sort.SortUiModelMapper
import sorting.presentation.SortingViewModel
import ru.av.core.viewbindingpropertydelegate.viewBinding
import viewmodels.obtainViewModel
import kotlin.LazyThreadSafetyMode

/**
 * Sort type list. The view model is obtained with the component's fragment as owner, and the
 * factory is rebuilt on every onViewCreated call.
 */
internal class SortingFragment :
    BaseFragment(R.layout.fragment_sort_types) {
    private lateinit var viewModel: SortingViewModel
    private lateinit var contentAdapter: ActionsAdapter
    private lateinit var errorHandlerDelegate: ErrorHandlerBinder
    private var shimmerAdapterSwitcher: ShimmerAdapterSwitcher? = null
    private val binding: FragmentSortTypesBinding by viewBinding(
        { fragment: SortingFragment -> FragmentSortTypesBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback,
    )

    private val sortingFragmentArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<Parcelable>(
            " ru.av.feature.sorting.screens.sorting.view.SortingFragment.ARGUMENTS",
        )
    }

    private val sortingComponent: SortingComponent by lazy {
        SortingComponent.create(this)
    }

    override fun onDestroyView() {
        this.shimmerAdapterSwitcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        v: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(v, savedInstanceState)

        // The cast assumes create returns the Impl. Any other implementation throws
        // ClassCastException here.
        val component = sortingComponent as SortingComponentImpl
        val fragment = component.fragment
        val mapper = SortUiModelMapper()
        val dependencies = component.dependencies
        // Dependencies taken from the parent component must not be null
        val sortTypesRepository = dependencies.sortTypesRepository()
        // Both dependencies are checked before the factory is built, so a missing one fails here
        // rather than inside the view model.
        NullChecks.checkNotNullFromComponent(sortTypesRepository)
        val resourceManager = dependencies.resourceManager()
        NullChecks.checkNotNullFromComponent(resourceManager)
        viewModel = obtainViewModel(
            fragment,
            createSortingViewModelFactory(
                fragment,
                mapper,
                sortTypesRepository,
                resourceManager,
                component.sortingArguments,
                component.sortingRouter,
                component.errorHandlerProvider.get(),
            ),
        )
        contentAdapter = component.actionsAdapterProvider.get()
        // The error handler works through the child fragment manager, so anything it shows is
        // removed together with this fragment.
        val fragmentManager = component.fragment.childFragmentManager
        NullChecks.checkNotNullFromProvides(fragmentManager)
        this.errorHandlerDelegate =
            createErrorHandlerDelegate(
                component.errorHandlerDelegateFactory,
                fragmentManager,
                component.errorHandlerProvider.get(),
            )

        binding.run {
            this.sortTypesRecyclerView.adapter = this@SortingFragment.contentAdapter
            this.sortTypesRecyclerView.bindEventExpander()
            this@SortingFragment.shimmerAdapterSwitcher =
                com.bumptech.glide.d_2.h(this.sortTypesRecyclerView, R.layout.item_sort_type, 5, 4)
        }

        // Observed with the view lifecycle, so the adapter is not fed after onDestroyView and a
        // recreated view gets one observer.
        this.viewModel.stateFlow
            .observe(this.viewLifecycleOwner) { state ->
                contentAdapter.submitList(state.items)
            }

        // Bound after the adapter and state observation are set up, so errors reach an already
        // populated screen.
        this.errorHandlerDelegate.bindToLifecycle(owner = this@SortingFragment.viewLifecycleOwner)
    }

    companion object
}
