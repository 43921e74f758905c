/*
 * Shows the search assistant: a history list with its title and clear button, and a group of
 * suggestion chips, all redrawn from a view model's state. onViewCreated takes the event handler,
 * the state holder and the adapter's source from the assistant component, then observes the state
 * with consume, which rebuilds the list, the visibility and the chips on each emission. Taps on
 * clear and on a chip go to the handler as actions, and any app bar offset change hides the
 * keyboard through the parent SearchFragment.
 */
package ru.av.feature.catalog.screens.search.screens.searchassistant.view

import android.os.Bundle
import android.view.View
import app.events2.EventHandler
import additionaloptions.MultiTypeAdapter
import com.faltenreich.skeletonlayout.SkeletonLayout
import app.ui.screen.ScreenComponent
import app.ui.screen.ScreenProvider
import extensions.resolveColor
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentSearchAssistantBinding
import app.search3.ClearHistoryClicked as ClearHistoryAction
import app.search3.SearchContentState
import app.search3.SearchSuggestionsChipClicked as SearchHistoryAction
import app.search3.SearchViewState
import chipgroup.ChipUiModel
import com.google.android.material.chip.Chip
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.vkusomania.R
import screen.SearchScreen
import app.di2.AssistantComponent
import searchassistantdi.AssistantComponentImpl
import app.store3.LifecycleHolder

class SearchAssistantFragment : BaseFragment(R.layout.fragment_search_assistant), SearchScreen, ScreenProvider {

    private val binding by viewBinding(FragmentSearchAssistantBinding::bind)
    /**
     * The component is built on first read, whether that comes from onViewCreated or getComponent,
     * and the same instance is returned after that.
     */
    private val lazyScope = lazy { AssistantComponent.create(this) }

    override lateinit var actionProcessor: EventHandler
    lateinit var stateProvider: LifecycleHolder<SearchViewState>

    lateinit var searchHistoryAdapter: MultiTypeAdapter

    var index: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependencies are taken straight from the component implementation
        with(lazyScope.value as AssistantComponentImpl) {
            // The cast in the with above throws ClassCastException if create returns another
            // implementation, and viewModel() is resolved by each field's expected type.
            actionProcessor = viewModel()
            stateProvider = viewModel()
            searchHistoryAdapter = MultiTypeAdapter(viewModel(), 1)
        }

        // The observation is bound to the view's lifecycle, so consume only touches the binding
        // while the view exists.
        stateProvider.lifecycle.observe(viewLifecycleOwner, ::consume)

        with(binding) {
            //skeleton
            (skeleton.skeletonLayout as SkeletonLayout).maskColor = resolveColor(R.color.grey_20, requireContext())

            backButton.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            historyList.adapter = searchHistoryAdapter
            // With no item animator, list updates from submitList appear without change
            // animations.
            historyList.itemAnimator = null

            clearHistory.setOnClickListener { eventHandler().handle(ClearHistoryAction) }
            // Every offset change closes the keyboard; if the parent is not a SearchFragment, the
            // safe cast gives null and nothing happens.
            appBar.addOnOffsetChangedListener { _, _ ->
                (parentFragment as? SearchFragment)?.toggleKeyboard(false)
            }
        }
    }

    fun eventHandler(): EventHandler = actionProcessor

    /** The history rows, their heading and the clear button while there is a history, and a chip a suggestion (its tap searches it). */
    private fun consume(state: SearchViewState) {
        // Any state other than SearchContentState counts as empty: the list is cleared, the clear
        // button and title are hidden and no chips are added.
        val content = state as? SearchContentState
        searchHistoryAdapter.submitList(content?.searchHistory.orEmpty())
        // A null or empty history gives GONE, so the button only shows when there is at least one
        // entry.
        binding.clearHistory.visibility = if (content?.searchHistory.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.historyTitle.visibility = binding.clearHistory.visibility
        // Old chips are removed first, so repeated states do not stack duplicates.
        binding.searchHistory.removeAllViews()
        content?.suggestions.orEmpty().forEach { suggestion ->
            val chip = Chip(requireContext())
            // Each suggestion must be a ChipUiModel, or this cast throws ClassCastException.
            chip.text = (suggestion as ChipUiModel).text
            chip.setOnClickListener { eventHandler().handle(SearchHistoryAction(suggestion)) }
            binding.searchHistory.addView(chip)
        }
    }

    override fun getComponent(): ScreenComponent {
        return lazyScope.value
    }

    companion object
}
