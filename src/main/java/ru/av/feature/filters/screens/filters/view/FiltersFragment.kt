/*
 * Hosts the filters screen: on view creation it takes the view model, category adapter and error
 * handler from the DI component, wires the list and the apply and reset buttons, then renders each
 * emitted state. Clicks go into the view model as save or resetFilters, and states come back
 * through the lifecycle observer to FiltersStateRenderer, which receives the fragment and so can
 * reach binding and showSkeleton. The lateinit fields are filled only in onViewCreated and must
 * not be read before it.
 */
package ru.av.feature.filters.screens.filters.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate
import filters.category.FilterCategoryAdapter
import ru.av.vkusomania.databinding.FragmentFiltersBinding
import filters.di.FiltersComponent
import filtersdi.FiltersComponentImpl
import filters.ui.FiltersViewModel
import dagger.internal.Preconditions
import filterscreen.FiltersStateRenderer
import filters.ui.FiltersState
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R

/** Фрагмент экрана с фильтрами. */
internal class FiltersFragment :
    BaseFragment(R.layout.fragment_filters) {

    /**
     * Built on first access and kept for the fragment instance, so a recreated view reuses the
     * same component.
     */
    private val componentLazy: FiltersComponent by lazy {
        FiltersComponent.create(this)
    }

    private val filtersArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().get(KEY_FILTERS_ARGUMENTS)
    }

    internal val binding by viewBinding(FragmentFiltersBinding::bind)

    /**
     * Assigned in onViewCreated; reading any of these three earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: FiltersViewModel

    internal lateinit var adapter: FilterCategoryAdapter

    internal lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Зависимости экрана берутся из компонента.
        val component = componentLazy as FiltersComponentImpl
        viewModel = component.viewModel()
        adapter = FilterCategoryAdapter(component.viewModel())
        val childFragmentManager = component.fragment.childFragmentManager
        // Fails with an exception when the component's fragment yields no child fragment manager,
        // before the error handler is built around it.
        Preconditions.checkNotNullFromProvides(childFragmentManager)
        // The error handler combines the component's module, the child fragment manager and a
        // fresh instance from the provider.
        errorHandlerDelegate = ErrorHandlerDelegateFactory.create(
            component.errorHandlerModule,
            childFragmentManager,
            component.errorHandlerProvider.get(),
        )

        binding.apply {
            recyclerFiltersList.adapter = adapter

            filtersButtonApplyFilters.setOnClickListener {
                viewModel.save()
            }

            filtersButtonResetFilters.setOnClickListener {
                viewModel.resetFilters()
            }
        }

        // The skeleton until the filters are read, then the filters with the counter and the apply button's text.
        val renderer = FiltersStateRenderer(this)
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed and resume
        // for a new view; each state is cast to FiltersState, and any other type throws
        // ClassCastException.
        viewModel.lifecycle
            .observe(viewLifecycleOwner) { state -> renderer(state as FiltersState) }

        // Error binding follows the same view lifecycle as state rendering.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    /**
     * Hides the apply-button container and starts the placeholder shimmer; nothing here reverses
     * either, so showing the filters again has to undo both.
     */
    fun showSkeleton() {
        binding.apply {
            filtersLayoutApplyFilters.isVisible = false
            filtersSkeletonView.showSkeleton()
            filtersSkeletonView.isVisible = true
        }
    }

    companion object {
        /**
         * Bundle key read by filtersArguments; the package-qualified value keeps it apart from
         * other argument keys.
         */
        const val KEY_FILTERS_ARGUMENTS =
            "ru.av.feature.filters.screens.filters.view.KEY_FILTERS_ARGUMENTS"
    }
}
