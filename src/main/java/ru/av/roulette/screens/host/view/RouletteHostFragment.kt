/*
 * Shows a roulette host screen whose collaborators come from a component built from the roulette
 * dependencies and this screen's arguments. The state holder and the effects publisher are each
 * observed through a RouletteHostStateObserver, created with 0 and 1 respectively. The navigation
 * bar and braveLinView send their actions through CarouselActionHandler, which maps each one to a
 * UiActionDefault before it reaches the injected actionProcessor. Footer button clicks are sent
 * the same way, as FooterButtonClicked.
 */
package ru.av.roulette.screens.host.view

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import app.module.Registrar
import app.model2.RouletteHostScreenArguments
import app.subscription.presentation.FooterButtonClicked
import app.unsubscribed.footer.UnsubscribedFooterUiModel
import app.navigation5.ActionDefault
import app.subscription.presentation.UiActionDefault
import errors.ErrorHandlerDelegate
import extensions.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import roulette4.RouletteHostStateObserver
import roulettedeps.rouletteDependencies
import scrolling.ScrolledEventProcessor
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentRouletteHostBinding
import javax.inject.Inject
import app.settings3.Marker
import app.navigation2.ChainActionWithExit
import ru.av.core.presentation.base.BaseFragment
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder

class RouletteHostFragment :
    BaseFragment(R.layout.fragment_roulette_host),
    SearchScreen,
    ChainActionWithExit {

    @Inject
    lateinit var navController: Marker

    /**
     * navController is a lateinit field, so calling this before hostComponent.inject throws
     * UninitializedPropertyAccessException.
     */
    override fun getNextStep(): Marker = navController

    /**
     * Gives the id of the fragment container view.
     */
    override fun getOrder(): Int = R.id.fragmentContainerViewDalveBex

    @Inject
    lateinit var stateProvider: LifecycleHolder<*>
    @Inject
    override lateinit var actionProcessor: EventHandler
    @Inject
    lateinit var effectsPublisher: Registrar<*>
    @Inject
    lateinit var errorHandlerUiDelegate: ErrorHandlerDelegate
    @Inject
    lateinit var scrolledEventProcessor: ScrolledEventProcessor

    /**
     * These stay null until onViewCreated copies them from the footer button. At that point they
     * still hold the layout's own values.
     */
    internal var defaultBackgroundTint: ColorStateList? = null
    internal var defaultTextColors: ColorStateList? = null

    internal var isInitialized = false

    /**
     * The component is built on first use in onViewCreated. It is then reused for the whole
     * fragment instance, even when the view is recreated.
     */
    private val hostComponent by lazy {
        RouletteHostComponentBuilder()
            .dependencies(rouletteDependencies)
            .defaultArguments(screenArgs)
            .build()
    }
    /**
     * requireArguments() and the !! throw if the bundle or this key is missing.
     */
    private val screenArgs by lazy(LazyThreadSafetyMode.NONE) {
        // RouletteHostScreen puts the arguments under this key.
        requireArguments().getParcelable<RouletteHostScreenArguments>(ARGUMENTS)!!
    }
    val binding: FragmentRouletteHostBinding by viewBinding(FragmentRouletteHostBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the lines below, because they read the lateinit fields that
        // injection fills.
        hostComponent.inject(this)

        // Both observers are bound to viewLifecycleOwner. They stop when the view is destroyed and
        // are added again for each new view.
        stateProvider.lifecycle.observe(viewLifecycleOwner, RouletteHostStateObserver(this, 0))
        effectsPublisher.component.observe(viewLifecycleOwner, RouletteHostStateObserver(this, 1)::onChanged)
        errorHandlerUiDelegate.bindErrors(viewLifecycleOwner)

        binding.constraintLayoutDalveBexFooterContainer.apply {
            applyInsets { type(navigationBars = true) { padding() } }
        }

        defaultBackgroundTint = binding.buttonDalveBexFooterAction.backgroundTintList
        defaultTextColors = binding.buttonDalveBexFooterAction.textColors

        // Passing null removes the collapsing toolbar's insets listener. The status bar padding is
        // then applied by the navigation bar view below.
        ViewCompat.setOnApplyWindowInsetsListener(binding.collapsingToolbarDalveBex, null)

        binding.navigationBarViewDalveBex.apply {
            applyInsets { type(statusBars = true) { padding() } }
            // ActionDefault is mapped to UiActionDefault.BACK, and every other action is mapped to
            // null.
            actionProcessor = CarouselActionHandler(
                actionProcessor = this@RouletteHostFragment.actionProcessor,
                actionMapper = { action -> if (action == ActionDefault) UiActionDefault.BACK else null },
            )
        }

        binding.braveLinViewDalveBex.apply {
            // Whatever the action is, it is mapped to UiActionDefault.RELOAD.
            actionProcessor = CarouselActionHandler(
                actionProcessor = this@RouletteHostFragment.actionProcessor,
                actionMapper = { UiActionDefault.RELOAD },
            )
        }
    }

    /** The footer's button: signs in or takes part, as the footer's intent says. */
    internal fun onFooterButtonClicked(footerUiModel: UnsubscribedFooterUiModel) {
        // The footer's buttonIntent is passed as it is, so the handler decides what the click
        // does.
        actionProcessor.handle(FooterButtonClicked(footerUiModel.buttonIntent))
    }

    companion object {
        private const val ARGUMENTS =
            "ru.av.roulette.screens.host.view.DalveBexFragment.ARGUMENTS"
    }
}
