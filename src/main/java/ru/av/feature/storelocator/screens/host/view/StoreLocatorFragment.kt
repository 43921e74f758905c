/*
 * A host fragment for the store locator screen. onViewCreated takes an effect registrar, a state
 * holder, a location event handler, an error handler delegate and a nav controller from a lazily
 * created component. It then wires five buttons to indexed StoreLocatorClickListener instances and
 * sets up a pager whose tabs follow StoreLocatorPage. It also prepares a hidden bottom sheet for
 * the selected store. State and effects go to StoreLocatorObserver instances tagged 0 and 1, and
 * errors are bound to the view lifecycle. The same component is exposed as FilterDependencies, and
 * openSearch goes through a ScreenNavigator.
 */
package ru.av.feature.storelocator.screens.host.view

import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import app.navigation2.ChainAction
import checks.NullChecks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import app.module.EffectObserver
import app.module.Registrar
import errors.ErrorHandlerDelegateImpl
import app.effects2.ErrorHandlerBinder
import errors.ErrorHandlerDelegate
import filters.FilterDependencies
import app.store.locator.StoreLocatorFragmentArguments
import app.settings3.Marker
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.pager2.HostPagerAdapter
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import app.store3.LifecycleHolder
import ru.av.vkusomania.databinding.FragmentStoreLocatorBinding as StoreLocatorBinding
import storelocatordi.ComponentProvider
import app.storelocator.StoreLocatorComponent
import storelocatordi.StoreLocatorHost
import app.storelocator.listeners.StoreLocatorClickListener
import app.storelocator.listeners.StoreLocatorObserver
import events.EventHandler as LocationEventHandler
import app.storelocator2.LocationEvent
import storelocator.StoreLocatorPage
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class StoreLocatorFragment : BaseFragment(R.layout.fragment_store_locator, R.id.storeLocatorFrameLayoutToolbar),
    StoreLocatorHost,
    ChainAction,
    BottomSheetFragment {

    /**
     * openSearch navigates through this navigator, which is tied to the STORE_SEARCH screen name.
     */
    private val screenNavigator = ScreenNavigator(ScreenName.STORE_SEARCH)
    override val containerId: Int = R.id.container
    private lateinit var effectsPublisher: Registrar<*>
    private lateinit var stateProvider: LifecycleHolder<*>
    lateinit var actionProcessor: LocationEventHandler<LocationEvent>
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    /**
     * Assigned in onViewCreated; getNavController throws if called before that.
     */
    private lateinit var navController: Marker

    /**
     * One component serves the fragment instance and is created on first use, whether that is
     * getComponent or onViewCreated.
     */
    val component: ComponentProvider by lazy { StoreLocatorComponent.create(this) }

    override fun getComponent(): FilterDependencies = component

    override fun getNavController(): Marker = navController

    val binding by viewBinding(
        StoreLocatorBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    /** The selected store's sheet (the shrunk bottom-sheet state holder this named: set in onViewCreated). */
    lateinit var bottomSheetHolder: BottomSheetBehavior<*>
    /**
     * This holds the Lazy itself, so callers read .value. The cast fails if the argument is absent
     * or of another type.
     */
    val fragmentArguments = lazy(LazyThreadSafetyMode.NONE) {
        // The merged FragmentArgument's kind 24: the arguments stored under STORE_LOCATOR_FRAGMENT_ARGUMENTS.
        requireArguments().get(STORE_LOCATOR_FRAGMENT_ARGUMENTS) as StoreLocatorFragmentArguments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the component is not a StoreLocatorComponent.
        with(component as StoreLocatorComponent) {
            init()
            effectsPublisher = effectsPublisher()
            stateProvider = storeLocatorLifecycleStateProvider()
            actionProcessor = storeLocatorActionProcessor()

            // The fragment here is the one the component holds. Its manager is checked before the
            // error handler delegate receives it.
            val fragmentManager = fragment.childFragmentManager
            NullChecks.checkProvided(fragmentManager)
            errorHandlerDelegate = ErrorHandlerDelegateImpl(
                fragmentManager,
                errorHandler.get(),
            )
            navController = navControllerHost.get()
        }
        binding.apply {
            storeLocatorImageButtonLocation.cornerRadius = resources.getDimensionPixelSize(R.dimen.spacings_64)

            // All five buttons share one listener class, and only the index 0 to 4 tells them
            // apart.
            storeLocatorSearchButton.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 0))
            storeLocatorFiltersButton.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 1))
            certificates.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 2))
            storeLocatorImageButtonLocation.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 3))
            storeLocatorBackButton.setOnClickListener(StoreLocatorClickListener(this@StoreLocatorFragment, 4))

            // Swiping is disabled, so pages change only from code.
            pager.isUserInputEnabled = false
            pager.adapter = HostPagerAdapter(this@StoreLocatorFragment)
            // One page on each side of the current one stays alive.
            pager.offscreenPageLimit = 1

            // Each tab is titled by its page, in StoreLocatorPage's order.
            TabLayoutMediator(tabLayout, pager) { tab, position -> tab.setText(StoreLocatorPage.values()[position].titleRes) }.attach()

            // BottomSheetBehavior.from throws if the view has no BottomSheetBehavior in its
            // CoordinatorLayout params.
            val behavior = BottomSheetBehavior.from(storeLocatorSelectedStoreView)
            // The sheet starts hidden until showSelectedStore runs.
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
            bottomSheetHolder = behavior
            // Inside apply, this is the binding, so the callback receives the binding, not the
            // fragment.
            behavior.addBottomSheetCallback(SelectedStoreSheetCallback(this))
        }

        stateProvider.lifecycle.observe(viewLifecycleOwner, StoreLocatorObserver(this, 0))
        (effectsPublisher.component as EffectObserver).observe(viewLifecycleOwner, StoreLocatorObserver(this, 1)::onChanged)
        (errorHandlerDelegate as ErrorHandlerBinder).bindErrors(viewLifecycleOwner)
    }

    /** Shows the selected store's sheet (the merged DispatchRunnable's kind 1): hidden first, so it expands from below. */
    fun showSelectedStore() {
        // This needs bottomSheetHolder, which is only set once onViewCreated has run.
        bottomSheetHolder.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetHolder.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun openSearch() {
        screenNavigator.navigate()
    }

    companion object {
        /**
         * The key under which fragmentArguments reads this screen's arguments.
         */
        const val STORE_LOCATOR_FRAGMENT_ARGUMENTS =
            "ru.av.feature.storelocator.screens.host.view.STORE_LOCATOR_FRAGMENT_ARGUMENTS"

        /** The request code that tags the filters this screen asks its filters screen for. */
        const val STORE_LOCATOR_REQUEST_CODE = 1
    }
}
