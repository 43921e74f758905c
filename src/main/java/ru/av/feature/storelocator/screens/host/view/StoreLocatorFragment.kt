package ru.av.feature.storelocator.screens.host.view

import app.events2.EventHandler
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.emoji2.text.x_2
import app.navigation2.ChainAction
import checks.NullChecks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.k_2
import app.module.EffectObserver
import app.module.Registrar
import errorhandling.ErrorDelegateHelper
import app.effects2.ErrorHandlerBinder
import errors.ErrorHandlerDelegate
import filterdeps.FilterDependencies
import app.fenvatix.FragmentArgument
import app.injection.factories.ProviderLambda
import app.settings3.Marker
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.pager2.HostPagerAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import storefunctions.StoreLocatorFunctions
import ui.map.StoreLocatorBinding
import storelocatordi.ComponentProvider
import app.storelocator.StoreLocatorComponent
import storelocatordi.StoreLocatorHost
import app.storelocator.listeners.StoreLocatorClickListener
import app.storelocator.listeners.StoreLocatorObserver
import tabconfig.TabConfigurator
import tabevents.TabEventHandler
import app.ui.text.TabCallbacks
import roulette3.ChangeNotifier
import viewextensions.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import viewstyle.setCornerRadius

/**
 * Store locator host: a tabbed pager, a bottom sheet for the selected store, and buttons for
 * search, filters, certificates, location and back.
 */
class StoreLocatorFragment : BaseFragment(R.layout.fragment_store_locator, R.id.storeLocatorFrameLayoutToolbar),
    StoreLocatorHost,
    ChainAction,
    BottomSheetFragment {

    private val screenNavigator = ScreenNavigator(ScreenName.STORE_SEARCH)
    override val containerId: Int = R.id.container
    private lateinit var effectsPublisher: Registrar<*>
    private lateinit var stateProvider: LifecycleHolder
    private lateinit var actionProcessor: EventHandler
    private lateinit var storeActionProcessor: EventHandler
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    private lateinit var navController: Marker

    private val component: ComponentProvider by lazy(ProviderLambda(this, 2))

    override fun getComponent(): FilterDependencies = component

    override fun getNavController(): Marker = navController

    private val binding by viewBinding(
        StoreLocatorBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    private val bottomSheetHolder = x_2()
    private val fragmentArguments by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentArgument(24, this, STORE_LOCATOR_FRAGMENT_ARGUMENTS),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init() must come first. Every processor, the error delegate and the nav controller are
        // taken from the component after it.
        with(component as StoreLocatorComponent) {
            init()
            effectsPublisher = effectsPublisher()
            stateProvider = storeLocatorLifecycleStateProvider()
            actionProcessor = storeLocatorActionProcessor()
            storeActionProcessor = storesRepository.get()

            // The error delegate is built on the child fragment manager of the component's
            // fragment, which is checked first.
            val fragmentManager = fragment.childFragmentManager
            NullChecks.checkProvided(fragmentManager)
            errorHandlerDelegate = ErrorDelegateHelper.newInstance(
                dependencies,
                fragmentManager,
                errorHandler.get(),
            )
            // getNavController throws until this assignment has run.
            navController = navControllerHost.get()
        }
        binding.apply {
            storeLocatorImageButtonLocation.setCornerRadius(resources.getDimension(R.dimen.spacings_64))

            // One listener class handles every button. The index picks the action: 0 search, 1
            // filters, 2 certificates, 3 location, 4 back. Keep the indexes in step with
            // StoreLocatorClickListener.
            storeLocatorSearchButton.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 0))
            storeLocatorFiltersButton.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 1))
            certificates.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 2))
            storeLocatorImageButtonLocation.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 3))
            storeLocatorBackButton.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 4))

            // Swiping is off, so pages change only through the tabs.
            pager.isUserInputEnabled = false
            pager.adapter = HostPagerAdapter(this@StoreLocatorFragment)
            // Keeps one page on each side of the current one alive while it is off screen.
            pager.offscreenPageLimit = 1

            ChangeNotifier(tabLayout, pager, TabConfigurator(this@StoreLocatorFragment, 27)).attach()

            tabLayout.a(TabCallbacks(TabEventHandler(18, this, this@StoreLocatorFragment)))

            // Throws IllegalArgumentException unless the view is a child of a CoordinatorLayout
            // and has a BottomSheetBehavior.
            val behavior = BottomSheetBehavior.from(storeLocatorSelectedStoreView)
            behavior.state = 5
            bottomSheetHolder.b = behavior
            behavior.addBottomSheetCallback(bottomSheetHolder.e as k_2)
            bottomSheetHolder.c = k_2(this, 4)

            storeLocatorSelectedStoreView.applyInsets(StoreLocatorFunctions.selectedStoreViewInsets)
            storeLocatorImageButtonLocation.applyInsets(StoreLocatorFunctions.locationButtonInsets)
            storeLocatorFiltersButton.applyInsets(StoreLocatorFunctions.filtersButtonInsets)
        }

        // Observers, effects and error binding all follow the view lifecycle, so they are added
        // again each time the view is recreated.
        stateProvider.stateLiveData.observe(viewLifecycleOwner, StoreLocatorObserver(this, 0))
        (effectsPublisher.component as EffectObserver).observe(viewLifecycleOwner, StoreLocatorObserver(this, 1))
        (errorHandlerDelegate as ErrorHandlerBinder).bindErrors(viewLifecycleOwner)
    }

    /**
     * Navigation is reported under the STORE_SEARCH screen name.
     */
    override fun openSearch() {
        screenNavigator.navigate()
    }

    companion object {
        /**
         * The fragment's arguments must be stored under this exact key.
         */
        const val STORE_LOCATOR_FRAGMENT_ARGUMENTS =
            "ru.av.feature.storelocator.screens.host.view.STORE_LOCATOR_FRAGMENT_ARGUMENTS"
    }
}
