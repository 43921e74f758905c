/*
 * Runs a search screen for filter values, with its dependencies taken from a component that is
 * built lazily and read in onViewCreated. Data moves in one loop: the state holder feeds a
 * FiltersStateRenderer, the effect publisher feeds processEffect, and user input goes back through
 * the action processor. Actions from the search field are mapped by SearchActionMapper before they
 * reach that processor. The lateinit fields are assigned only in onViewCreated, so reading any of
 * them earlier throws.
 */
package ru.av.feature.filters.screens.search.view

import app.events2.EventHandler
import events.MappedEventHandler as MappedActionProcessor
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter.mvi.ClearSelectionEffect
import app.filter.mvi.FilterScreenState
import app.filter.mvi.FilterState
import app.filter.mvi.ItemClickEffect
import app.module.Effect
import app.module.Registrar
import filterscomponent.FiltersSearchComponent
import filterscomponent.FiltersSearchComponentImpl
import filters2.FiltersAdapter
import filters.search.ui.FilterSearchClickListener
import filters.search.ui.FiltersStateRenderer
import filters.search.ui.SearchActionMapper
import filtersearch.FilterSearchScreenArguments
import keyboard.hideKeyboard
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentFiltersSearchBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class FiltersSearchFragment :
    BaseFragment(R.layout.fragment_filters_search),
    SearchScreen {

    /**
     * The component is created on the first read of value, which happens in onViewCreated, and it
     * receives this fragment.
     */
    private val injectorHolder: Lazy<FiltersSearchComponent> = lazy { FiltersSearchComponentImpl(this) }

    /**
     * This lazy has no synchronization; requireArguments throws if the fragment has no arguments,
     * and the !! throws if no parcelable is stored under KEY_FILTERS_CATEGORY_ID.
     */
    private val categoryIdArgument by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<FilterSearchScreenArguments>(KEY_FILTERS_CATEGORY_ID)!!
    }

    val binding by viewBinding(FragmentFiltersSearchBinding::bind)

    lateinit var stateProvider: LifecycleHolder<FilterState>

    internal lateinit var adapter: FiltersAdapter

    override lateinit var actionProcessor: EventHandler

    lateinit var effectsPublisher: Registrar<Effect>

    @JvmField
    var retainedIndex = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fill the screen's dependencies from its component
        val component = injectorHolder.value as FiltersSearchComponentImpl
        stateProvider = component.provideStateProvider()
        // The adapter gets its own processor from the component, separate from the screen's
        // actionProcessor.
        adapter = FiltersAdapter(component.provideFiltersActionProcessor())
        actionProcessor = component.provideActionProcessor()
        effectsPublisher = component.provideEffectsPublisher()
        val renderer = FiltersStateRenderer(this)
        // Both observations are tied to viewLifecycleOwner, so they end with the view and not with
        // the fragment.
        stateProvider.lifecycle.observe(viewLifecycleOwner) { state -> renderer(state) }
        effectsPublisher.component.observe(viewLifecycleOwner, ::processEffect)
        with(binding) {
            with(binding.recyclerViewFiltersSearch) {
                // The qualified this is needed: inside with(recyclerView), a bare adapter would
                // mean the RecyclerView's own property.
                adapter = this@FiltersSearchFragment.adapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            // Actions from the search field pass through SearchActionMapper before reaching the
            // screen's processor.
            editTextFiltersSearch.actionProcessor = MappedActionProcessor(actionProcessor, SearchActionMapper)
            // All three buttons share one listener class, and the integer selects which behaviour
            // each instance gives.
            textViewButtonClear.setOnClickListener(FilterSearchClickListener(this@FiltersSearchFragment, 0))
            buttonApplySelectedFilters.setOnClickListener(FilterSearchClickListener(this@FiltersSearchFragment, 1))
            buttonBack.setOnClickListener(FilterSearchClickListener(this@FiltersSearchFragment, 2))
        }
    }

    /** The page's effects (moved here from the merged `EffectDispatcher`, kind 4). */
    fun processEffect(effect: Effect) {
        when (effect) {
            // Clearing the selection also empties the search text.
            ClearSelectionEffect -> binding.editTextFiltersSearch.setText("")
            // A tap on an item hides the keyboard; the when has no else, so any other effect is
            // ignored.
            ItemClickEffect -> hideKeyboard(view)
        }
    }

    /** Once the values are in the list, it shows them from the top (the ticked ones sort together). */
    fun onFilterItemsSubmitted(state: FilterScreenState, binding: FragmentFiltersSearchBinding) {
        // An empty value list skips the scroll, so position 0 is requested only when a row exists.
        if (state.filterCategory.values.isNotEmpty()) binding.recyclerViewFiltersSearch.scrollToPosition(0)
    }

    companion object {
        const val KEY_FILTERS_CATEGORY_ID = "ru.av.feature.filters.screens.search.view.KEY_FILTERS_CATEGORY_ID"
    }
}
