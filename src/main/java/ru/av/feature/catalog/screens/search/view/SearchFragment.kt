/*
 * Hosts the search screen: a toolbar with a SearchView, an inner container for child screens, and
 * the search component those children take their dependencies from. onCreate tracks an analytics
 * event with the string argument. onViewCreated builds the SearchViewController, takes the
 * handler, the effects registrar and the navigation marker from the component, observes state and
 * effects, and forwards query, focus, submit and close events as actions. Effects are one-off:
 * they set the query text, open or close the keyboard, or show the adult snackbar and a yes/no
 * sheet whose answer returns as SaveUserAgeResponse. Several interface methods hand out the same
 * lazily built component.
 */
package ru.av.feature.catalog.screens.search.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import app.events2.EventHandler
import analytics.AnalyticsManager
import analyticsevents.AnalyticsEvent
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.navigation2.ChainActionWithExit
import app.ui.screen.ScreenComponent
import screencomponent.ScreenComponentHolder
import app.module.Registrar
import extensions.resolveColor
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import filters.FilterDependencies
import filters.FilterDependenciesProvider
import keyboard.hideKeyboard
import app.settings3.Marker
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.databinding.FragmentSearchBinding
import app.search.EmptyAction as CloseIconClickAction
import app.search.SearchTextFocused
import app.search.SearchTextChanged as QueryChangedAction
import app.search.SearchTextSubmitted as SearchIconClickAction
import app.module.Effect
import app.screen.MessageScreenArguments
import app.search.ApplySearchQuery
import app.search.FocusChangeEvent
import app.search.OpenAdultWarning
import app.search.SaveUserAgeResponse
import app.search.SearchFragmentState
import app.search.ShowAdultSnackbar
import app.search.ShowAdultWarning
import com.google.android.material.snackbar.Snackbar
import ru.av.widgets.alert.MessageFragment
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog
import bottomsheet.BottomSheetConfig
import ru.av.vkusomania.R
import screen.SearchScreen
import analytics.params2.ScreenName
import search.component.SearchComponent
import searchdi.SearchComponentImpl
import search.component.SearchScreenContract
import searchnavigation.SearchNavigation
import app.ui.listeners.SearchViewController

class SearchFragment : BaseFragment(R.layout.fragment_search), SearchScreen, SearchScreenContract,
	ChainActionWithExit, BottomSheetFragment, ScreenComponentHolder, FilterDependenciesProvider {

	private val screenNavigator = ScreenNavigator(ScreenName.SEARCH)
	/**
	 * Built on first read through searchComponent; every provider method below returns this same
	 * instance.
	 */
	private val componentProvider = lazy { SearchComponent.create(this) }
	private val containerId = R.id.fragmentContainerViewSearchContent
	/**
	 * Read on first use in onCreate. requireArguments throws with no bundle, and the cast throws
	 * if no string is stored under the key.
	 */
	private val screenArguments by lazy(LazyThreadSafetyMode.NONE) {
		requireArguments().getString(ARGUMENTS) as String
	}
	private val binding by viewBinding(FragmentSearchBinding::bind)

	override lateinit var actionProcessor: EventHandler
	lateinit var effectsPublisher: Registrar<*>
	lateinit var navController: Marker
	/**
	 * Set in onViewCreated and nulled in onDestroyView, so no controller holding the SearchView
	 * outlives the view.
	 */
	var searchViewController: SearchViewController? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Runs once per fragment instance, not on each view recreation.
		AnalyticsManager.track(AnalyticsEvent(screenArguments, 1))
	}

	override fun onDestroyView() {
		super.onDestroyView()
		searchViewController = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		with(binding.toolbar) {
			// Passed as a lambda so the controller reads isResumed when it asks, not at setup.
			val searchExpandAllowed = { this@SearchFragment.isResumed }
			val searchView = findViewById<View>(R.id.searchViewToolbar) as SearchView
			val hint = context.getString(R.string.toolbar_search_hint)
			val colorHint = resolveColor(R.color.grey_50, context)
			val colorText = resolveColor(R.color.white_100, context)
			val colorClose = resolveColor(R.color.grey_70, context)
			searchViewController =
				SearchViewController(searchView, 50L, 0, hint, searchExpandAllowed, R.style.Text_Roboto_Regular_Body_M, colorHint, colorText, colorClose)
		}

		// Dependencies are taken straight from the component implementation
		with(searchComponent as SearchComponentImpl) {
			actionProcessor = viewModel()
			effectsPublisher = viewModel()
			// This marker is what getNextStep returns.
			navController = navControllerProvider.get()

			viewModel().lifecycle.observe(viewLifecycleOwner, ::consume)

			// Effects come through the registrar's component, apart from the state stream observed
			// above.
			effectsPublisher
				.component
				.observe(viewLifecycleOwner, ::handleEffect)
		}

        // Called after the observers are attached.
        searchViewController?.reveal()

		with(binding) {
			toolbar.setNavigationOnClickListener {
				requireActivity().onBackPressedDispatcher.onBackPressed()
			}
		}

        // If the controller is null, the ?. calls skip every subscription; otherwise query text,
        // focus, submit and close each map to one action.
        with(searchViewController) {
            this?.queryOutput?.observe(viewLifecycleOwner, Observer { query -> actionProcessor.handle(QueryChangedAction(query)) })
            this?.focusOutput?.observe(viewLifecycleOwner, Observer { hasFocus -> actionProcessor.handle(SearchTextFocused(hasFocus)) })
            this?.iconOutput?.observe(viewLifecycleOwner, Observer { query -> actionProcessor.handle(SearchIconClickAction(query)) })
            this?.closeOutput?.observe(viewLifecycleOwner, Observer { actionProcessor.handle(CloseIconClickAction) })
        }
	}

	/**
	 * Delegates to componentProvider, which is declared above and so is ready at construction; the
	 * component itself is created on first read.
	 */
	private val searchComponent by componentProvider

	/**
	 * The same handler is stored in actionProcessor by onViewCreated.
	 */
	override fun eventHandler(): EventHandler = actionProcessor

	override fun screenComponent(): ScreenComponent = searchComponent

	/** The inner screens' product list takes its presenter, buses and card actions from the search's graph. */
	override val component: ScreenComponent get() = searchComponent

	override fun searchNavigation(): SearchNavigation = searchComponent

	override fun getNextStep(): Marker = navController

	override fun filterDependencies(): FilterDependencies = searchComponent

	/** The sorting sheet that the results open takes the search's sorts and sort bus. */
	override fun getFilterDependencies(): FilterDependencies = searchComponent

	/**
	 * Back navigation is routed through the navigator built for the SEARCH screen name.
	 */
	override fun onNavigatedBack() {
		screenNavigator.navigate()
	}

	/**
	 * The order reported is the inner container's view id.
	 */
	override fun getOrder(): Int = containerId

	/** The state: the bar takes the user's theme colour. */
	private fun consume(state: SearchFragmentState) {
		// Only the toolbar colour is taken from the state.
		binding.toolbar.setBackgroundColor(state.themeColor)
	}

	/** The view model's one-off effects: the query put in the bar, the keyboard, the 18+ question and its snackbar. */
	private fun handleEffect(effect: Effect) {
		when (effect) {
			is ApplySearchQuery -> {
				// The effect decides whether setting the text also emits a text-change event.
				searchViewController?.setQueryText(effect.text, effect.emitTextChangeEvent)
				if (effect.clearFocus) binding.toolbar.clearFocus()
			}
			is FocusChangeEvent -> toggleKeyboard(effect.hasFocus)
			is ShowAdultSnackbar -> Snackbar.make(binding.root, R.string.search_not_adult_message_snackbar, 5000)
				.setAction(R.string.search_adult_snackbar_action) { actionProcessor.handle(OpenAdultWarning(effect.searchText)) }
				.show()
			is ShowAdultWarning -> BaseBottomSheetDialog.newInstance(BottomSheetConfig()).apply {
				// Each button dismisses the sheet before sending its answer with the original
				// search text: yes sends true, no sends false.
				setContentFragment(MessageFragment.createMessageFragment(
					MessageScreenArguments(titleResId = R.string.profile_data_adult_title, positiveResId = R.string.yes, negativeResId = R.string.no),
					onPositiveClick = { dismiss(); actionProcessor.handle(SaveUserAgeResponse(true, effect.searchText)) },
					onNegativeClick = { dismiss(); actionProcessor.handle(SaveUserAgeResponse(false, effect.searchText)) },
				))
				// A cancel sends the same false answer as the negative button.
				onCancelCallback = { actionProcessor.handle(SaveUserAgeResponse(false, effect.searchText)) }
			}.showSheet(childFragmentManager, "MessageFragment")
		}
	}

	/**
	 * Also called with false by the assistant fragment when its app bar moves.
	 */
	fun toggleKeyboard(isOpen: Boolean) {
		val activity = requireActivity()
		if (isOpen) {
			val toolbar: View = binding.toolbar
			val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			toolbar
				.takeIf(View::isFocusable)
				?.requestFocus()
			// Focus goes to the toolbar only if it is focusable; the keyboard then opens for
			// whichever view has focus, or for the toolbar if none does.
			inputMethodManager.showSoftInput(activity.currentFocus ?: toolbar, InputMethodManager.SHOW_IMPLICIT)
		} else {
			hideKeyboard(activity, binding.toolbar)
		}
	}

	companion object {
		/**
		 * The bundle key under which the string argument is read.
		 */
		private const val ARGUMENTS = "ru.av.feature.catalog.screens.search.view.ARGUMENTS"
	}
}
