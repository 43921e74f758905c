/*
 * Shows the offers screen as a tab pager under a collapsible app bar. All wiring happens in
 * onViewCreated: the lazily built component supplies the view model, which backs the tab adapter
 * and also serves as lifecycle holder, event handler and effects publisher, plus an error-handler
 * delegate on the child fragment manager. State and effects come back from the view model through
 * two observers tied to the view lifecycle.
 */
package ru.av.feature.offers.screens.offers.view

import app.events2.EventHandler
import events.MappedEventHandler
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.model2.OffersScreenArguments
import app.navigation.ScreenNavigator
import app.theme.ClearThemeAction
import dagger.internal.Preconditions
import initializers.ComponentInitializer
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import errorhandling.ErrorHandlerDelegateFactory
import offers2.OffersTabAdapterDelegate
import offersdi.OffersComponentImpl
import offersobservers.OffersFragmentObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentOffersBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import offers.di.OffersComponent
import analytics.params2.ScreenName
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding

class OffersFragment : BaseFragment(R.layout.fragment_offers, R.id.appBar), SearchScreen {

    companion object {}

    lateinit var adapter: OffersTabAdapterDelegate

    lateinit var stateProvider: LifecycleHolder<*>

    override lateinit var actionProcessor: EventHandler

    lateinit var effectPublisher: EffectsPublisher

    lateinit var errorHandlerUiDelegate: ErrorHandlerDelegate

    /**
     * Built on first access, normally the first onViewCreated; the cast throws ClassCastException
     * if the initializer returns any other type.
     */
    private val component: OffersComponent by lazy { ComponentInitializer(this, 7)() as OffersComponent }

    /**
     * Computed once and cached for the fragment's life, without synchronization; null when there
     * is no arguments bundle or no value under that key.
     */
    internal val fragmentArguments by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<OffersScreenArguments>("ru.av.feature.offers.screens.offers.view.OffersFragment.KEY_ARGUMENTS")
    }

    val binding: FragmentOffersBinding by viewBinding(FragmentOffersBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val offersComponent = component as OffersComponentImpl
        // Each role is assigned here, before the observers below are attached, since they read
        // these fields.
        adapter = OffersTabAdapterDelegate(offersComponent.offersViewModel())
        stateProvider = offersComponent.offersViewModel()
        actionProcessor = offersComponent.offersViewModel()
        effectPublisher = offersComponent.offersViewModel()
        val childFragmentManager = offersComponent.fragment.childFragmentManager
        Preconditions.checkNotNullFromProvides(childFragmentManager)
        errorHandlerUiDelegate = ErrorHandlerDelegateFactory.create(
            offersComponent.errorHandlerModule,
            childFragmentManager,
            offersComponent.errorHandlerProvider.get(),
        )
        ScreenNavigator(ScreenName.PROMO_LIST).navigate()
        binding.apply {
            // Both buttons of the bar (back and close) leave the screen for the root.
            navigationBar.actionProcessor = MappedEventHandler(actionProcessor) { ClearThemeAction.INSTANCE }
            viewPager.indicatorVisibility = false
            viewPager.adapter = adapter
            // A newly opened tab shows the whole bar again.
            viewPager.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = appBar.setExpanded(true)
            })
        }
        // Both observers are bound to viewLifecycleOwner, so they detach when the view is
        // destroyed and a re-created view registers fresh ones; they differ only by their second
        // argument.
        stateProvider.lifecycle.observe(viewLifecycleOwner, OffersFragmentObserver(this, 0))
        effectPublisher.effects().observe(viewLifecycleOwner, OffersFragmentObserver(this, 1))
        // Errors are bound to the same view lifecycle as the observers above.
        errorHandlerUiDelegate.bindErrors(viewLifecycleOwner)
    }
}
