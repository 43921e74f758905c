package ru.av.feature.catalog.screens.search.screens.searchresult.view

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.Px
import androidx.core.view.updatePadding
import app.events2.EventHandler
import events.MappedEventHandler
import ru.av.core.viewbindingpropertydelegate.viewBinding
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
import app.store3.LifecycleHolder

class SearchResultFragment : BaseFragment(R.layout.fragment_search_result), ResultScreen {

    private val binding by viewBinding(FragmentSearchResultBinding::bind)
    private val lazyScope = lazy { SearchResultComponent.create(this) }
    /**
     * Read on the main thread only, and only on the first swipe action. requireArguments() throws
     * if no bundle was set, and a missing key yields null.
     */
    private val screenArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<Parcelable>(SEARCH_RESULT_SCREEN_ARGUMENTS_KEY)
    }

    lateinit var actionProcessor: EventHandler
    lateinit var stateProvider: LifecycleHolder
    lateinit var dependenciesHandler: EventHandler
    lateinit var analyticsHandler: EventHandler

    private var hideAnimator: ValueAnimator? = null
    private var showAnimator: ValueAnimator? = null

    /**
     * getDimension returns pixels as a float, and toInt truncates, so 12.75 becomes 12.
     */
    @get:Px
    override val listTopPadding: Int
        get() = resources.getDimension(R.dimen.search_result_list_top_padding).toInt()

    /**
     * Relies on onViewCreated having run, because actionProcessor is assigned there.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        actionProcessor.handle(ScreenVisibilityAction(hidden))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependencies are taken straight from the component implementation
        with(lazyScope.value as SearchResultComponentImpl) {
            actionProcessor = viewModel()
            stateProvider = viewModel()

            // Each handler goes through ya.d_2.g before it is stored in its field.
            val dependenciesActionProcessor = dependencies.eventHandler()
            dagger.internal.Preconditions.checkNotNull(dependenciesActionProcessor)
            dependenciesHandler = dependenciesActionProcessor

            val analyticsActionProcessor = analyticsDependencies.analyticsHandler()
            dagger.internal.Preconditions.checkNotNull(analyticsActionProcessor)
            analyticsHandler = analyticsActionProcessor
        }

        stateProvider.state.observe(viewLifecycleOwner, ::consume)

        with(binding) {
            // The toolbar fades in step with the alpha reported by the app bar.
            appBar.addListener { alpha -> toolbar.alpha = alpha }

            // Runs on every layout change, so the list stays below the chips when they wrap. For
            // example, a 96 px chip group plus 16 px padding gives a top padding of 112.
            chipGroup.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                swipeLayout.updatePadding(top = chipGroup.height + listTopPadding)
            }

            chipGroup.setActionProcessor(MappedEventHandler(actionProcessor, ::ChipGroupAction))

            clearButton.setOnClickListener {
                actionProcessor.handle(ClearButtonClickAction)
            }
            sortButton.setOnClickListener {
                actionProcessor.handle(SortButtonClickAction)
            }

            // Every swipe action carries this screen's arguments, which may be null.
            swipeLayout.setActionProcessor(
                MappedEventHandler(actionProcessor) { action -> SwipeLayoutAction(action, screenArguments) }
            )
        }
    }

    companion object {
        /**
         * The full package prefix keeps this key distinct from other entries in the arguments
         * bundle.
         */
        private const val SEARCH_RESULT_SCREEN_ARGUMENTS_KEY =
            "ru.av.feature.catalog.screens.search.screens.searchresult.view.SEARCH_RESULT_SCREEN_ARGUMENTS_KEY"
    }
}
