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
import app.events2.MappingActionProcessor
import ru.av.core.viewbindingpropertydelegate.viewBinding
import app.lambdas.LambdaDispatcher
import app.module.EffectsPublisher
import app.settings3.NavController
import shimmer2.ShimmerAdapterSwitcher
import app.callbacks2.SwitchingCallback
import app.di.factories.FeatureFactory
import app.observers2.ActionForwarder
import app.ui.adapter2.ViewHolderCreator
import app.ui.adapter2.ViewTypeAdapter
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import app.screens.actions.ClickActionListener
import app.store3.StateProvider
import analytics.params2.ScreenName
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import sn.SearchScreen
import xh0.FragmentMyAddressesBinding
import errors.ErrorHandlerDelegate
import checks.NullChecks
import app.bravovan.items.BindingFactory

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
    private lateinit var stateProvider: StateProvider
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var effectsPublisher: EffectsPublisher
    private lateinit var navController: NavController
    private val screenNavigator = ScreenNavigator(ScreenName.ADDRESS_LIST)
    private lateinit var contentAdapter: ViewTypeAdapter
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    private var placeholder: ShimmerAdapterSwitcher? = null

    private val componentLazy = lazy(FeatureFactory(this, 4))
    private val binding: FragmentMyAddressesBinding by viewBinding(BindingFactory(28), ViewBindingDelegates.emptyCallback)

    override fun reload() {
        screenNavigator.navigate()
    }

    override fun onDestroyView() {
        // Releases the switcher that references the destroyed view's RecyclerView.
        placeholder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The cast throws if the factory yields anything other than MyAddressesComponentImpl.
        val component = componentLazy.value as MyAddressesComponentImpl
        contentAdapter = ViewTypeAdapter(ViewHolderCreator(7), component.viewModel(), 5)
        navController = component.navController
        val fragmentManager = component.fragment.childFragmentManager
        // Fails here, before the error handler is built, if the child fragment manager is null.
        NullChecks.checkNotNull(fragmentManager)
        errorHandlerDelegate = ErrorHandlerDelegateFactory.provideErrorHandlerDelegate(
            component.errorHandlerModule,
            fragmentManager,
            component.errorHandlerProvider.get()
        )
        // Must be assigned before the binding block, which wraps actionProcessor when the view is
        // set up.
        actionProcessor = component.viewModel()
        stateProvider = component.viewModel()
        effectsPublisher = component.viewModel()

        with(binding) {
            addressDetailAdd.setActionProcessor(
                MappingActionProcessor(actionProcessor, LambdaDispatcher(this@MyAddressesFragment, 22))
            )
            addressDetailBtn.setOnClickListener(ClickActionListener(this@MyAddressesFragment, 22))
            // Инициализация адаптера
            with(recyclerViewProfileAddresses) {
                adapter = contentAdapter
                // The list lays out nothing without a layout manager. Each view creation gets a
                // fresh one.
                layoutManager = LinearLayoutManager(context)
                val dividerConfig = DividerConfig(context.resources)
                // The gap between address rows comes from a dimension resource, so it can vary by
                // device configuration.
                dividerConfig.spacing(dividerConfig.dimen(R.dimen.profile_addresses_list_spacing))
                addItemDecoration(DividerItemDecoration(dividerConfig))

                // Created only after adapter, layout manager and divider are set, so it wraps the
                // fully configured list.
                placeholder = com.bumptech.glide.d_2.h(this, R.layout.item_my_addresses_address, 4, 4)
            }

            swipeRefreshLayoutAddresses.setOnRefreshListener(SwitchingCallback(this@MyAddressesFragment, 24))

            toolbarAddresses.setActionProcessor(ActionForwarder(this@MyAddressesFragment, 4))
        }

        stateProvider.state.observe(
            viewLifecycleOwner,
            MyAddressesObserver(this, 0)
        )

        effectsPublisher.effects.observe(
            this,
            MyAddressesObserver(this, 1)
        )

        // Bound last, once the delegate exists, and tied to the view lifecycle.
        errorHandlerDelegate.bind(viewLifecycleOwner)
    }

    companion object
}
