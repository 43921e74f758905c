package ru.av.feature.offers.screens.offers.view

import app.events2.EventHandler
import actions.MappedEventHandler
import app.navigation4.ScreenRoute
import android.os.Bundle
import android.view.View
import androidx.viewpager2.adapter.d_2
import androidx.viewpager2.widget.ViewPager2
import arguments.FragmentArgumentInitializer
import dagger.internal.Preconditions
import components.ComponentInitializer
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerUiDelegate
import errorui.ErrorHandlerUiDelegateFactory
import offers2.OffersTabAdapterDelegate
import offers.di.OffersComponent
import offersdi.OffersComponentImpl
import offersobservers.OffersFragmentObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentOffersBinding
import ru.av.vkusomania.R
import screen.SearchScreen
import analytics.params2.ScreenName
import screenui.ScreenLambdas
import app.store3.LifecycleHolder
import tracking.AnalyticsTracker
import viewbinding.viewBindingNullable

/**
 * Offers screen: a tab pager with a navigation bar. The layout and the app bar id are passed to
 * BaseFragment.
 */
class OffersFragment : BaseFragment(R.layout.fragment_offers, R.id.appBar), SearchScreen {

    companion object

    lateinit var adapter: OffersTabAdapterDelegate

    lateinit var stateProvider: LifecycleHolder<*>

    override lateinit var actionProcessor: EventHandler

    lateinit var effectPublisher: EffectsPublisher

    lateinit var errorHandlerUiDelegate: ErrorHandlerUiDelegate

    private val component: OffersComponent by lazy(ComponentInitializer(this, 7))

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read must not race across threads.
     */
    private val fragmentArguments by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentArgumentInitializer(11, this, "ru.av.feature.offers.screens.offers.view.OffersFragment.KEY_ARGUMENTS"),
    )

    val binding: FragmentOffersBinding by viewBindingNullable(FragmentOffersBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dependencies are taken from the screen component
        val offersComponent = component as OffersComponentImpl
        // The adapter, state, actions and effects are all taken from offersViewModel().
        adapter = OffersTabAdapterDelegate(offersComponent.offersViewModel())
        stateProvider = offersComponent.offersViewModel()
        actionProcessor = offersComponent.offersViewModel()
        effectPublisher = offersComponent.offersViewModel()
        val childFragmentManager = offersComponent.fragment.childFragmentManager
        // Fails fast if the component provides no child fragment manager.
        Preconditions.checkNotNullFromProvides(childFragmentManager)
        errorHandlerUiDelegate = ErrorHandlerUiDelegateFactory.create(
            offersComponent.errorHandlerModule,
            childFragmentManager,
            offersComponent.errorHandlerProvider.get(),
        )
        // This runs on every view creation, so returning to a recreated view tracks the screen
        // again.
        AnalyticsTracker.track(ScreenRoute(ScreenName.PROMO_LIST))
        binding.apply {
            navigationBar.setActionProcessor(MappedEventHandler(actionProcessor, ScreenLambdas.navigationActionMapper))
            viewPager.setIndicatorVisibility(false)
            viewPager.setAdapter(adapter)
            (viewPager.binding.viewPager as ViewPager2).registerOnPageChangeCallback(d_2(this@OffersFragment, 2))
        }
        // These observers are bound to viewLifecycleOwner, not the fragment, so they are dropped
        // when the view is destroyed and do not stack when it is recreated.
        stateProvider.lifecycle.observe(viewLifecycleOwner, OffersFragmentObserver(this, 0))
        effectPublisher.effects().observe(viewLifecycleOwner, OffersFragmentObserver(this, 1))
        errorHandlerUiDelegate.bindErrors(viewLifecycleOwner)
    }
}
