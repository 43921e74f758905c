package ru.av.feature.filters.screens.search.view

import app.events2.ActionProcessor
import actions.MappedActionProcessor
import android.os.Bundle
import android.view.View
import callbacks.FragmentArgumentInitializer
import delegates.FiltersEffectDispatcher
import effects.EffectsPublisher
import effects.effects
import filterscomponent.FiltersSearchComponent
import filterscomponent.FiltersSearchComponentImpl
import filters2.FiltersAdapter
import filters.search.ui.FilterSearchClickListener
import filters.search.ui.FiltersStateRenderer
import filters.search.ui.SearchActionMapper
import initializers.ComponentInitializer
import observers.ObserverAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.filters.databinding.FragmentFiltersSearchBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import utils.hideKeyboardOnScroll
import ru.av.core.viewbindingpropertydelegate.viewBinding

class FiltersSearchFragment :
    BaseFragment(R.layout.fragment_filters_search),
    SearchScreen {

    /**
     * With the default thread-safe lazy, the component is built once on first access, which here
     * is in onViewCreated.
     */
    private val injectorHolder: Lazy<FiltersSearchComponent> = lazy(ComponentInitializer(this, 7))

    private val categoryIdArgument by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentArgumentInitializer(29, this, KEY_FILTERS_CATEGORY_ID)
    )

    val binding by viewBinding(FragmentFiltersSearchBinding::bind)

    lateinit var stateProvider: LifecycleHolder<*>

    lateinit var adapter: FiltersAdapter

    override lateinit var actionProcessor: ActionProcessor

    lateinit var effectsPublisher: EffectsPublisher

    @JvmField
    var retainedIndex = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fill the screen's dependencies from its component
        val component = injectorHolder.value as FiltersSearchComponentImpl
        stateProvider = component.provideStateProvider()
        // The list adapter gets its own filters action processor, separate from the screen's
        // actionProcessor.
        adapter = FiltersAdapter(component.provideFiltersActionProcessor())
        actionProcessor = component.provideActionProcessor()
        effectsPublisher = component.provideEffectsPublisher()
        // All lateinit fields are assigned above, before any observer is registered, so callbacks
        // holding this fragment never read an uninitialized property.
        stateProvider.lifecycle.observe(viewLifecycleOwner, ObserverAdapter(5, FiltersStateRenderer(this)))
        effectsPublisher.effects.observe(viewLifecycleOwner, FiltersEffectDispatcher(this, 4))
        with(binding) {
            with(binding.recyclerViewFiltersSearch) {
                // The qualifier is required: inside with(recyclerView), a bare adapter is
                // RecyclerView.adapter and would assign the view's adapter to itself.
                adapter = this@FiltersSearchFragment.adapter
                hideKeyboardOnScroll()
            }
            // Actions from the bottom line pass through SearchActionMapper before reaching the
            // screen's processor.
            searchFiltersListBottomLineContainer.setActionProcessor(
                MappedActionProcessor(actionProcessor, SearchActionMapper)
            )
            // The index picks the behaviour: 0 for reset, 1 for apply, 2 for back.
            resetFilters.setOnClickListener(FilterSearchClickListener(this@FiltersSearchFragment, 0))
            applyFilters.setOnClickListener(FilterSearchClickListener(this@FiltersSearchFragment, 1))
            backButton.setOnClickListener(FilterSearchClickListener(this@FiltersSearchFragment, 2))
        }
    }

    companion object {
        private const val KEY_FILTERS_CATEGORY_ID = "ru.av.feature.filters.screens.search.view.KEY_FILTERS_CATEGORY_ID"
    }
}
