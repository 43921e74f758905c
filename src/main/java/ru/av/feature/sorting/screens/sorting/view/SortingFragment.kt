/*
 * Shows the list of sort types produced by SortingViewModel, with a skeleton of five placeholder
 * rows attached to the list. onViewCreated reads dependencies from a component cast to its
 * implementation and checks the repository, the resource manager and the child fragment manager
 * against null. It then obtains the view model through ViewModelProvider with a factory and wires
 * the adapter, the layout manager, the skeleton, the state observer and the error delegate. Every
 * state replaces the adapter's list with its items.
 */
package ru.av.feature.sorting.screens.sorting.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import errorhandling.ErrorHandlerDelegateFactory.provideErrorHandlerDelegate as createErrorHandlerDelegate
import errors.ErrorHandlerDelegate
import checks.NullChecks
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentSortTypesBinding
import ru.av.vkusomania.R
import app.feature.actions.ActionsAdapter
import sortingdi.SortingComponent
import sortingdi.SortingComponentImpl
import sortingfactory.createSortingViewModelFactory
import app.catalog.sort.SortUiModelMapper
import sorting.presentation.SortingViewModel
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import kotlin.LazyThreadSafetyMode

internal class SortingFragment :
    BaseFragment(R.layout.fragment_sort_types) {
    private lateinit var viewModel: SortingViewModel
    private lateinit var contentAdapter: ActionsAdapter
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    private var shimmerAdapterSwitcher: Skeleton? = null
    private val binding: FragmentSortTypesBinding by viewBinding(
        { fragment: SortingFragment -> FragmentSortTypesBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback,
    )

    private val sortingFragmentArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<Parcelable>(
            " ru.av.feature.sorting.screens.sorting.view.SortingFragment.ARGUMENTS",
        )
    }

    /**
     * The default lazy mode is synchronized, unlike the NONE mode used for the arguments above;
     * the component is created once per fragment instance.
     */
    private val sortingComponent: SortingComponent by lazy {
        SortingComponent.create(this)
    }

    /**
     * The skeleton holds the destroyed view's list, so the reference is cleared before the base
     * class tears the view down.
     */
    override fun onDestroyView() {
        this.shimmerAdapterSwitcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        v: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(v, savedInstanceState)

        val component = sortingComponent as SortingComponentImpl
        val fragment = component.fragment
        // A new mapper is created on every view creation and passed to the factory.
        val mapper = SortUiModelMapper()
        val dependencies = component.dependencies
        // Dependencies taken from the parent component must not be null
        val sortTypesRepository = dependencies.sortTypesRepository()
        NullChecks.checkNotNullFromComponent(sortTypesRepository)
        val resourceManager = dependencies.resourceManager()
        NullChecks.checkNotNullFromComponent(resourceManager)
        // ViewModelProvider scoped to component.fragment returns the existing SortingViewModel if
        // that owner already holds one; the factory and its arguments are only used to create the
        // first instance.
        viewModel = ViewModelProvider(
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
        )[SortingViewModel::class.java]
        // The adapter comes from the component's provider rather than being constructed here.
        contentAdapter = component.actionsAdapterProvider.get()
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
            // The layout manager is set in code here instead of relying on the layout file.
            this.sortTypesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            // Five item_sort_type placeholders; the reference is cleared again in onDestroyView.
            this@SortingFragment.shimmerAdapterSwitcher =
                this.sortTypesRecyclerView.applySkeleton(R.layout.item_sort_type, 5)
        }

        // Observing with viewLifecycleOwner stops updates when the view is destroyed while the
        // view model lives on.
        this.viewModel.lifecycle
            .observe(this.viewLifecycleOwner) { state ->
                contentAdapter.submitList(state.items)
            }

        // Errors are bound after the list is wired, on the same view lifecycle.
        this.errorHandlerDelegate.bindErrors(this@SortingFragment.viewLifecycleOwner)
    }

    companion object
}
