/*
 * Shows search results under a row of tap chips, with a filter counter, sort label, clear, sort
 * and facets buttons, and pull-to-refresh. onViewCreated takes the view model, the dependency and
 * analytics handlers and the filter and sorting handlers from the result component, observes
 * SearchState with consume, and wires listeners that turn view events into actions for
 * actionProcessor. consume switches on the data, loading and empty states, then updates the filter
 * counter and the sort label for every state. Hiding or showing the fragment is also reported as a
 * ScreenVisibilityAction.
 */
package ru.av.feature.catalog.screens.search.screens.searchresult.view

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.annotation.Px
import androidx.core.view.updatePadding
import app.events2.EventHandler
import events.MappedEventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import resultscreen.ResultScreen
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentSearchResultBinding
import ru.av.feature.catalog.screens.search.screens.searchresult.presentation.ChipGroupAction
import ru.av.feature.catalog.screens.search.screens.searchresult.presentation.ClearButtonClickAction
import ru.av.feature.catalog.screens.search.screens.searchresult.presentation.SortButtonClickAction
import ru.av.feature.catalog.screens.search.screens.searchresult.presentation.SwipeLayoutAction
import ru.av.vkusomania.R
import screenvisibility.ScreenVisibilityAction
import searchresultdi.SearchResultComponent
import searchresultdi.SearchResultComponentImpl
import screencomponent.ScreenComponentHolder
import app.ui.screen.ScreenComponent
import app.store3.LifecycleHolder
import androidx.core.view.isVisible
import app.chip.ChipClickedAction
import app.search.EmptyAction
import app.search4.SearchResultScreenArguments
import app.searchresult.listeners.SearchResultClickListener
import app.search.presentation.SearchDataState
import app.search.presentation.SearchEmptyState
import app.search.presentation.SearchLoadingState
import app.search.presentation.SearchState
import app.ui.args.TagViewUiModel
import app.util.view.ViewUtils2
import chipgroup.ChipUiModel
import com.google.android.material.chip.Chip

class SearchResultFragment : BaseFragment(R.layout.fragment_search_result), ResultScreen, ScreenComponentHolder {

    val binding by viewBinding(FragmentSearchResultBinding::bind)
    /**
     * Built on first read; both onViewCreated and component go through it, so they share one
     * instance.
     */
    private val lazyScope = lazy { SearchResultComponent.create(this) }
    /**
     * Read once, on the first swipe refresh. The arguments bundle must hold a parcelable under the
     * key; otherwise requireArguments throws or the !! gives NullPointerException. NONE mode does
     * no locking, so it is read only from the main thread.
     */
    val screenArguments = lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<SearchResultScreenArguments>(SEARCH_RESULT_SCREEN_ARGUMENTS_KEY)!!
    }

    /** The results' product list is the query's, on the search's graph, with this screen's own presenter. */
    override val component: ScreenComponent by lazy { (lazyScope.value as SearchResultComponentImpl).search.results() }

    /**
     * These four fields are set in onViewCreated; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionProcessor: EventHandler
    lateinit var stateProvider: LifecycleHolder<SearchState>
    lateinit var dependenciesHandler: EventHandler
    lateinit var analyticsHandler: EventHandler
    /** The filters and sorting buttons' handlers: each opens its sheet on the search's router. */
    lateinit var filtersActionProcessor: EventHandler
    lateinit var sortingActionProcessor: EventHandler

    /** The chip group's taps, as the fragment's actions. */
    private lateinit var chipActions: EventHandler

    /**
     * Cancelled when a loading or empty state arrives.
     */
    var overscrollAnimator: ValueAnimator? = null
    private var showAnimator: ValueAnimator? = null

    /**
     * getDimension returns pixels as a float and toInt truncates, e.g. 12.75 becomes 12.
     */
    @get:Px
    override val listTopPadding: Int
        get() = resources.getDimension(R.dimen.search_result_list_top_padding).toInt()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Relies on actionProcessor having been set in onViewCreated; hidden is true when the
        // fragment is hidden.
        actionProcessor.handle(ScreenVisibilityAction(hidden))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependencies are taken straight from the component implementation
        with(lazyScope.value as SearchResultComponentImpl) {
            actionProcessor = viewModel()
            stateProvider = viewModel()

            // Each handler is checked for null before it is stored in its field.
            val dependenciesActionProcessor = dependencies.eventHandler()
            // checkNotNull throws NullPointerException on null, so the field never holds a null
            // handler.
            dagger.internal.Preconditions.checkNotNull(dependenciesActionProcessor)
            dependenciesHandler = dependenciesActionProcessor

            val analyticsActionProcessor = analyticsDependencies.eventHandler()
            dagger.internal.Preconditions.checkNotNull(analyticsActionProcessor)
            analyticsHandler = analyticsActionProcessor
            // The filters and sorting handlers are read from the search component's fields as they
            // are, without the null check used above.
            filtersActionProcessor = search.filtersActionProcessor
            sortingActionProcessor = search.sortingActionProcessor
        }

        stateProvider.lifecycle.observe(viewLifecycleOwner, ::consume)

        with(binding) {
            // The offset runs from 0 down to minus the scroll range, so alpha runs from 1 to 0,
            // e.g. range 200 and offset -50 give 0.75. coerceAtLeast(1) avoids dividing by zero
            // when the range is 0.
            appBar.addOnOffsetChangedListener { bar, offset -> toolbar.alpha = 1f + offset.toFloat() / bar.totalScrollRange.coerceAtLeast(1) }

            // After each layout change of the chip row, the list is padded below it: a 96 px row
            // plus 12 px gives a 108 px top padding, so the first results are not covered.
            chipGroupSuggestions.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                swipeLayout.updatePadding(top = chipGroupSuggestions.height + listTopPadding)
            }

            // Chip listeners from setChips read this field only when tapped.
            chipActions = MappedEventHandler(actionProcessor, ::ChipGroupAction)

            clearButton.setOnClickListener {
                actionProcessor.handle(ClearButtonClickAction)
            }
            sorting.setOnClickListener {
                actionProcessor.handle(SortButtonClickAction)
            }
            buttonCategoryFacets.setOnClickListener(SearchResultClickListener(this@SearchResultFragment, 0))

            // Each swipe action is paired with the screen arguments, which are read the first time
            // a refresh happens.
            val swipeActions = MappedEventHandler(actionProcessor) { action -> SwipeLayoutAction(action, screenArguments.value) }
            // The spinner started here is stopped by consume when the next state arrives.
            swipeLayout.setOnRefreshListener { swipeActions.handle(EmptyAction) }
        }
    }

    /** The state (the merged `StateObserver`'s kind 10): taps as chips, the filters' count and the sort's name. */
    fun consume(uiState: SearchState) {
        val frg = this
        // Every state kind stops the refresh spinner, including loading.
        binding.swipeLayout.isRefreshing = false
        when (uiState) {
            is SearchDataState -> with(frg.binding) {
                cardListConfiguration.isVisible = uiState.isFiltersVisible
                root.setBackgroundColor(uiState.themeColor)
                setChips(uiState.taps)
                chipGroupSuggestions.isVisible = uiState.taps.isNotEmpty()
                frameLayoutOverscroll.isVisible = uiState.taps.isNotEmpty()
                // With no taps, the tab bar overlay's height is set to 0.
                if (uiState.taps.isEmpty()) {
                    ViewUtils2.setHeight(0, frg.binding.frameLayoutTabBarOverlay)
                }
            }
            is SearchLoadingState -> {
                frg.binding.cardListConfiguration.isVisible = false
                frg.overscrollAnimator?.cancel()
            }
            is SearchEmptyState -> {
                with(frg.binding) {
                    contentLayout.setBackgroundColor(uiState.themeColor)
                    cardListConfiguration.isVisible = uiState.isFiltersVisible
                    chipGroupSuggestions.isVisible = false
                    frameLayoutOverscroll.isVisible = false
                }
                frg.overscrollAnimator?.cancel()
                ViewUtils2.setHeight(0, frg.binding.frameLayoutTabBarOverlay)
            }
        }
        // Runs after every state kind, since filtersCount and selectedSortTypeName are read from
        // the base SearchState.
        with(frg.binding) {
            val label = TagViewUiModel(
                uiState.filtersCount.toString(),
                frg.requireContext().getColor(R.color.white_100),
                frg.requireContext().getColor(R.color.accent_primary),
                true,
            )
            // A count of 3 shows a "3" label in white on the accent colour; a count of 0 removes
            // the label.
            filtersCounterTextView.uiModel = if (uiState.filtersCount > 0) label else null
            sorting.text = uiState.selectedSortTypeName
        }
    }

    /** A chip a tap; its tap goes to the view model as the chip group's action. */
    private fun setChips(taps: List<ChipUiModel>) {
        // Old chips are cleared first, so each state shows only its own taps.
        binding.chipGroupSuggestions.removeAllViews()
        taps.forEach { tap ->
            val chip = Chip(requireContext())
            chip.text = tap.text
            // Each chip's tap is wrapped in ChipClickedAction and handed to chipActions.
            chip.setOnClickListener { chipActions.handle(ChipClickedAction(tap)) }
            binding.chipGroupSuggestions.addView(chip)
        }
    }

    companion object {
        /**
         * The bundle key under which screenArguments is read.
         */
        private const val SEARCH_RESULT_SCREEN_ARGUMENTS_KEY =
            "ru.av.feature.catalog.screens.search.screens.searchresult.view.SEARCH_RESULT_SCREEN_ARGUMENTS_KEY"
    }
}
