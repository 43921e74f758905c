/*
 * Shows the roulette info screen: a scrolling list with a footer button, driven by one view model
 * taken from RouletteInfoComponent. In onViewCreated the view model is stored as the state holder,
 * the action processor and the effects source. Its state and effects are then observed through
 * RouletteInfoObserver for the view's lifetime, and the list's adapter and scroll listener are
 * wired up. Scrolls of more than 5 px go to scrolledEventBus as a direction, and the footer button
 * sends RouletteInfoClicked to the view model. Every lateinit field is set only in onViewCreated,
 * so onFooterClick must not run before it.
 */
package ru.av.roulette.screens.info.view

import app.events2.EventHandler
import adapter.OnScrolledListener
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import app.model2.Labeled
import app.navigation2.AppRouter
import app.navigation2.requireNavigationControllerAny
import app.roulette.RouletteInfoComponent
import errorhandling.ErrorHandlerDelegateFactory
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import extensions.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import screen.SearchScreen as ActionProcessorOwner
import navigation.Navigator
import roulette.RouletteInfoClicked
import roulette.info.view.RouletteInfoObserver
import roulettedeps.RouletteDependenciesImpl
import roulettedeps.rouletteDependencies
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentRouletteInfoBinding
import ru.av.roulette.screens.game.view.RouletteGameHostFragment
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import scroll.ScrollDirection
import tabbar.TabBarHost
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs

class RouletteInfoFragment :
    BaseFragment(R.layout.fragment_roulette_info),
    ActionProcessorOwner {

    /**
     * Built on first use in onViewCreated; it needs the fragment's arguments and a navigation
     * controller, so it cannot be read before the fragment is attached.
     */
    private val component: RouletteInfoComponent by lazy {
        RouletteInfoComponent(rouletteDependencies, this, screenArguments, requireNavigationControllerAny())
    }
    /**
     * Not synchronized, since only the lazy component reads it. The !! throws if the arguments
     * hold no Labeled under this key.
     */
    private val screenArguments by lazy(LazyThreadSafetyMode.NONE) {
        // RouletteInfoScreen puts the arguments under this key.
        requireArguments().getParcelable<Labeled>("ru.av.roulette.screens.info.view.RouletteInfoFragment.ARGUMENTS")!!
    }

    /**
     * These fields are read before they are assigned only at the cost of
     * UninitializedPropertyAccessException.
     */
    private lateinit var stateProvider: LifecycleHolder<*>
    override lateinit var actionProcessor: EventHandler
    private lateinit var effectsPublisher: EffectsPublisher
    private lateinit var errorHandlerUiDelegate: ErrorHandlerDelegate
    private lateinit var navigator: Navigator

    internal lateinit var adapter: RouletteInfoAdapter

    /** The list's scrolling, which the host hears (its footer's rules text hides while the list scrolls down). */
    internal val scrolledEventBus by lazy { (rouletteDependencies as RouletteDependenciesImpl).builderProvider.get() }

    internal val binding: FragmentRouletteInfoBinding by viewBinding(
        FragmentRouletteInfoBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(component) {
            // One view model is the state, the action processor and the effects.
            val viewModel = createViewModel()
            stateProvider = viewModel
            actionProcessor = viewModel
            effectsPublisher = viewModel
            // Error UI is hosted in this fragment's child fragment manager, so it goes away with
            // this fragment.
            val fragmentManager = fragment.childFragmentManager
            errorHandlerUiDelegate = ErrorHandlerDelegateFactory.create(
                null,
                fragmentManager,
                errorHandlerProvider.get(),
            )
            // Throws ClassCastException if the component's navController is not an AppRouter.
            navigator = navController as AppRouter
            adapter = RouletteInfoAdapter(viewModel)
        }

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again when a new view is created.
        stateProvider.lifecycle.observe(viewLifecycleOwner, RouletteInfoObserver(this, 0))
        effectsPublisher.effects().observe(viewLifecycleOwner, RouletteInfoObserver(this, 1)::onChanged)

        errorHandlerUiDelegate.bindErrors(viewLifecycleOwner)

        // Pads the footer by the navigation bar inset so its button stays above the system bar.
        binding.constraintLayoutRouletteInfoFooterContainer.applyInsets { type(navigationBars = true) { padding() } }

        binding.recyclerViewRouletteInfoContent.also { recyclerView ->
            recyclerView.updatePadding(top = getTabbarHeight())
            recyclerView.adapter = adapter
            recyclerView.onScrolledListener = OnScrolledListener(::onScrolled)
        }
    }

    /** The list's scroll (the merged FragmentScrollCallback's type 1, moved here). */
    internal fun onScrolled(dy: Int) {
        // Small scroll deltas are ignored
        if (abs(dy) > 5) {
            // For example, dy = 6 publishes DOWN, dy = -12 publishes UP, and dy = 5 or -5
            // publishes nothing.
            scrolledEventBus.process(if (dy > 0) ScrollDirection.DOWN else ScrollDirection.UP)
        }
    }

    /** The footer's button (the merged ItemClickListener's kind 9, moved here). */
    internal fun onFooterClick() {
        actionProcessor.handle(RouletteInfoClicked)
    }

    // Content is shifted below the tab bar only when hosted inside the game host screen
    private fun getTabbarHeight(): Int {
        val host = parentFragment as? TabBarHost ?: return 0
        // A TabBarHost parent that is not a RouletteGameHostFragment makes this cast throw.
        return (host as RouletteGameHostFragment).resources.getDimensionPixelSize(R.dimen.tabbar_height)
    }
}
