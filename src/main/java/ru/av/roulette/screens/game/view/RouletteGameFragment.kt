package ru.av.roulette.screens.game.view

import app.events2.EventHandler
import android.os.Bundle
import android.view.View
import androidx.core.view.updateLayoutParams
import app.model2.Labeled
import app.navigation2.requireNavigationControllerAny
import app.module.Registrar
import errors.ErrorHandlerDelegate
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentRouletteGameBinding
import app.roulette6.RouletteGameEffectObserver
import app.roulette6.RouletteGameObserver
import roulette.presentation.RouletteViewModelFactory
import roulettedeps.rouletteDependencies
import temporal.query.DateTimeQuery
import javax.inject.Inject
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import tabbar.TabBarHost

class RouletteGameFragment : BaseFragment(R.layout.fragment_roulette_game), SearchScreen {

    @Inject
    lateinit var stateProvider: LifecycleHolder<*>
    @Inject
    override lateinit var actionProcessor: EventHandler
    @Inject
    lateinit var effectsPublisher: Registrar<*>
    @Inject
    lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    // The graph (the merged ProviderLambda's kind 17, moved here).
    private val component by lazy {
        RouletteViewModelFactory(
            DateTimeQuery(18),
            rouletteDependencies,
            this,
            screenArgs,
            requireNavigationControllerAny(),
        )
    }
    private val screenArgs by lazy(LazyThreadSafetyMode.NONE) {
        // requireArguments() throws if the fragment has no arguments at all. The host's pages put
        // the host's arguments (the roulette's id) under this key.
        requireArguments().getParcelable<Labeled>(ARGUMENTS)!!
    }
    internal val binding: FragmentRouletteGameBinding by viewBinding(FragmentRouletteGameBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the observers below: the injected lateinit fields throw if they are read
        // before injection. The component is built once per fragment instance, but injection
        // repeats on every new view.
        component.inject(this)

        // Bound to viewLifecycleOwner so observers detach when the view is destroyed and do not
        // pile up when it is recreated.
        (stateProvider as LifecycleHolder<app.game.state.BaseAction>).lifecycle.observe(viewLifecycleOwner, RouletteGameObserver(this))
        effectsPublisher.component.observe(viewLifecycleOwner, RouletteGameEffectObserver(this)::onChanged)
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)

        binding.constraintLayoutRouletteGameRoot.apply {
            // Leaves room for the tab bar when hosted by a tab bar screen
            val hostFragment = parentFragment
            setPadding(
                paddingLeft,
                if (hostFragment is TabBarHost) {
                    hostFragment.resources.getDimensionPixelSize(R.dimen.tabbar_height)
                } else {
                    // Otherwise the top padding is 0, replacing any top padding set in the layout.
                    0
                },
                paddingRight,
                paddingBottom,
            )
        }

        binding.rouletteWheelView.apply {
            updateLayoutParams {
                // Both sides use the display height, so the wheel is square. On a 1080×2400
                // portrait screen it becomes 2400×2400, wider than the screen.
                height = this@RouletteGameFragment.resources.displayMetrics.heightPixels
                width = this@RouletteGameFragment.resources.displayMetrics.heightPixels
            }
            // Inside apply, a bare actionProcessor means the view's property, so the fragment's
            // handler is named explicitly. The wheel sends the game's own actions (spin, stopped).
            actionProcessor = this@RouletteGameFragment.actionProcessor
        }
    }

    companion object {
        private const val ARGUMENTS =
            "ru.av.roulette.screens.game.view.RouletteGameFragment.ARGUMENTS"
    }
}
