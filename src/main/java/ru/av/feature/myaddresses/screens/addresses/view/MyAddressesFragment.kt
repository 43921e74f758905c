/*
 * Address book fragment that builds its adapter, error handling and view-model roles from a lazily
 * created component when the view is created, then wires them to the layout. State and effects are
 * observed with viewLifecycleOwner through MyAddressesObserver instances, and errors are bound to
 * the same lifecycle through an ErrorHandlerDelegate created from the component's child fragment
 * manager. User input is turned into actions: the add button and the stub both end up as
 * AddAddress, pull-to-refresh sends LoadAddresses(true), and the toolbar's default action hides
 * the keyboard and navigates back through the router. A skeleton of four address rows is shown
 * immediately and released in onDestroyView.
 */
package ru.av.feature.myaddresses.screens.addresses.view

import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import errorhandling.ErrorHandlerDelegateFactory
import app.myaddresses.di.MyAddressesComponentImpl
import myaddresses.observer.MyAddressesObserver
import app.events2.ActionProcessor
import actions.MappingActionProcessor
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import effects.EffectsPublisher
import effects.effects
import app.settings3.Marker
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import app.addresses.AddAddress
import app.addresses.LoadAddresses
import app.addresses.MyAddressesFragmentState
import app.bravelin.ScreenEvent
import app.di.factories.FeatureFactory
import app.events2.Action2
import app.navigation2.AppRouter
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.store3.LifecycleHolder
import keyboard.hideKeyboard
import app.navigation5.ActionDefault
import analytics.params2.ScreenName
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import screen.SearchScreen
import ru.av.vkusomania.databinding.FragmentMyAddressesBinding
import errors.ErrorHandlerDelegate
import checks.NullChecks

/**
 * Фрагмент адресной книги
 */
class MyAddressesFragment : BaseFragment(
    R.layout.fragment_my_addresses,
    R.id.swipeRefreshLayoutAddresses
), SearchScreen, BottomSheetFragment {

    /**
     * Зависимости
     */
    lateinit var stateProvider: LifecycleHolder<MyAddressesFragmentState>
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var effectsPublisher: EffectsPublisher
    /**
     * Declared as Marker, but the back handler casts it to AppRouter, so it must be an AppRouter
     * at runtime.
     */
    lateinit var navController: Marker
    private val screenNavigator = ScreenNavigator(ScreenName.ADDRESS_LIST)
    lateinit var contentAdapter: MyAddressesAdapter
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    var placeholder: Skeleton? = null

    /**
     * Built on first access in onViewCreated and reused for every later view of this fragment
     * instance.
     */
    private val componentLazy = lazy(FeatureFactory(this, 4))
    val binding: FragmentMyAddressesBinding by viewBinding(FragmentMyAddressesBinding::bind, ViewBindingDelegates.emptyCallback)

    override fun onViewReady() {
        screenNavigator.navigate()
    }

    override fun onDestroyView() {
        // Released before super so the skeleton wrapping the old RecyclerView is not retained.
        placeholder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val component = componentLazy.value as MyAddressesComponentImpl
        // The adapter takes its action processor from a separate viewModel call made before
        // actionProcessor is assigned below.
        contentAdapter = MyAddressesAdapter(component.viewModel<ActionProcessor>())
        navController = component.navController
        val fragmentManager = component.fragment.childFragmentManager
        // The child fragment manager is checked here before it is handed to the error handler
        // factory.
        NullChecks.requireProvided(fragmentManager)
        errorHandlerDelegate = ErrorHandlerDelegateFactory.provideErrorHandlerDelegate(
            component.errorHandlerModule,
            fragmentManager,
            component.errorHandlerProvider.get()
        )
        actionProcessor = component.viewModel()
        stateProvider = component.viewModel()
        effectsPublisher = component.viewModel()

        with(binding) {
            // The stub's button (empty list or load error) asks for an address to be added.
            braveLinViewProfileAddresses.actionProcessor =
                MappingActionProcessor(actionProcessor) { action: Action2 -> if (action is ScreenEvent) AddAddress else action }
            // Produces the same AddAddress that the stub mapping above substitutes for a
            // ScreenEvent; any other stub action passes through unchanged.
            buttonAddAddress.setOnClickListener { actionProcessor.handle(AddAddress) }
            // Инициализация адаптера
            with(recyclerViewProfileAddresses) {
                adapter = contentAdapter
                // LinearLayoutManager defaults to a vertical list.
                layoutManager = LinearLayoutManager(context)
                val dividerConfig = DividerConfig(context.resources)
                // One spacing, read from the dimen resource and converted to pixels, is applied to
                // every side of each item.
                dividerConfig.setAllSpacings(dividerConfig.toPixelSize(R.dimen.profile_addresses_list_spacing))
                addItemDecoration(DividerItemDecoration(dividerConfig))

                // Four placeholder rows of the address item layout are shown at once; the Skeleton
                // is kept in placeholder so onDestroyView can drop it.
                placeholder = applySkeleton(R.layout.item_my_addresses_address, 4).also { it.showSkeleton() }
            }

            swipeRefreshLayoutAddresses.setOnRefreshListener {
                // Uses process, not the handle call used by the other controls.
                actionProcessor.process(LoadAddresses(true))
                // The spinner is turned off immediately instead of waiting for the load, so the
                // swipe gesture never leaves it spinning.
                swipeRefreshLayoutAddresses.isRefreshing = false
            }

            // The bar's back arrow closes the screen.
            toolbarAddresses.actionProcessor = app.events2.EventHandler { event ->
                if (event == ActionDefault) {
                    // Only ActionDefault is acted on; other toolbar events are ignored. The cast
                    // throws if navController is not an AppRouter.
                    hideKeyboard(this@MyAddressesFragment, null)
                    (navController as AppRouter).navigateBack(false)
                }
            }
        }

        // The state and effects observers are the same class built with different second
        // arguments; the effects one is passed as a reference to its onChanged method.
        stateProvider.lifecycle.observe(
            viewLifecycleOwner,
            MyAddressesObserver(this, 0)
        )

        effectsPublisher.effects.observe(
            viewLifecycleOwner,
            MyAddressesObserver(this, 1)::onChanged
        )

        // Binds the error delegate to the view lifecycle after the other observers are registered.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    companion object
}
