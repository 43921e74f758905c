package ru.av.roulette.screens.info.view

import app.events2.ActionProcessor
import adapters.ViewHolderFactory
import app.ui.adapter2.ViewTypeAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import roulette.screens.ScreenArgumentsProvider
import app.deeplink.BindingFactory
import checks.Checks
import component.RouletteInfoComponentImpl
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerUiDelegate
import errorui.ErrorHandlerUiDelegates
import extensions.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import injection.ComponentProvider
import mvi.ActionProcessorOwner
import navigation.Navigator
import roulette.info.view.RouletteInfoObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentRouletteInfoBinding
import ru.av.roulette.screens.game.view.RouletteGameHostFragment
import ru.av.vkusomania.R
import app.observers2.FragmentScrollCallback
import app.store3.LifecycleHolder
import tabbar.TabBarHost
import kotlin.LazyThreadSafetyMode

class RouletteInfoFragment :
    BaseFragment(R.layout.fragment_roulette_info),
    ActionProcessorOwner {

    /**
     * The component is built on first access, which happens in onViewCreated.
     */
    private val component: RouletteInfoComponentImpl by lazy(ComponentProvider(this, 19))
    /**
     * NONE skips locking, so this must not be first read from two threads at once.
     */
    private val screenArguments by lazy(
        LazyThreadSafetyMode.NONE,
        ScreenArgumentsProvider(4, this, "ru.av.roulette.screens.info.view.RouletteInfoFragment.ARGUMENTS"),
    )

    /**
     * These lateinit fields are set in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var stateProvider: LifecycleHolder<*>
    private lateinit var actionProcessor: ActionProcessor
    private lateinit var effectsPublisher: EffectsPublisher
    private lateinit var errorHandlerUiDelegate: ErrorHandlerUiDelegate
    private lateinit var navigator: Navigator

    private lateinit var adapter: ViewTypeAdapter

    /**
     * Valid only after onViewCreated has run, since actionProcessor is lateinit.
     */
    override fun getActionProcessor(): ActionProcessor = actionProcessor

    private val binding: FragmentRouletteInfoBinding by viewBinding(
        this,
        BindingFactory(14),
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(component) {
            stateProvider = provideStateProvider()
            actionProcessor = provideActionProcessor()
            effectsPublisher = provideEffectsPublisher()
            val fragmentManager = fragment.childFragmentManager
            Checks.ensureProvided(fragmentManager)
            errorHandlerUiDelegate = ErrorHandlerUiDelegates.create(
                errorUiModule,
                fragmentManager,
                errorHandlerProvider.get(),
            )
            val navigatorInstance = dependencies.navigatorProvider.get()
            // Fails early here instead of storing a null navigator into the non-null field.
            Checks.ensureNotNull(navigatorInstance)
            navigator = navigatorInstance
            adapter = ViewTypeAdapter(ViewHolderFactory(14), provideActionProcessor())
        }

        // Bound to viewLifecycleOwner, so observers detach when the view is destroyed even if the
        // fragment lives on.
        stateProvider.lifecycle.observe(viewLifecycleOwner, RouletteInfoObserver(this, 0))
        effectsPublisher.effects.observe(viewLifecycleOwner, RouletteInfoObserver(this, 1))

        errorHandlerUiDelegate.observeErrors(viewLifecycleOwner)

        binding.constraintLayoutRouletteInfoFooterContainer.applyInsets(BindingFactory.INSETS_APPLIER_CARD)

        binding.recyclerViewRouletteInfoContent.also { recyclerView ->
            recyclerView.updatePadding(top = getTabbarHeight())
            recyclerView.adapter = adapter
            recyclerView.setOnScrolledListener(FragmentScrollCallback(this, 1))
        }
    }

    // Content is shifted below the tab bar only when hosted inside the game host screen
    private fun getTabbarHeight(): Int {
        val host = parentFragment as? TabBarHost ?: return 0
        return (host as RouletteGameHostFragment).resources.getDimensionPixelSize(R.dimen.tabbar_height)
    }
}
