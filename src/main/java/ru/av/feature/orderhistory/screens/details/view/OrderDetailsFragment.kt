/*
 * Shows the order details screen: a toolbar, a vertical list of order content, an error stub and a
 * snackbar area, all wired to a lazily built feature component. onViewCreated takes the state
 * holder, action processor and effects publisher from the component's viewModel(), then builds the
 * adapter, error handler and favourite-toggle delegate. It configures the views and registers the
 * state and effect observers last. The toolbar turns any action into BACK and the stub turns any
 * action into RETRY before passing it to the action processor.
 */
package ru.av.feature.orderhistory.screens.details.view

import app.events2.ActionProcessor
import app.events2.CarouselActionHandler
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import orders.OrderDetailsArguments
import checks.NullChecks
import app.util.view.ViewUtils2
import main.handler.OrderDetailsFeature
import main.handler.OrderDetailsFeatureImpl
import app.module.EffectObserver
import effects.EffectsPublisher
import effects.effects
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate
import extensions.applyInsets
import app.di.factories.FeatureFactory
import app.events2.Action2
import model.OrderDetailsSimpleAction
import kotlin.LazyThreadSafetyMode
import listadapter.OrderDetailsAdapter
import listadapter.OrderDetailsAdapterFactory
import app.navigation.BottomSheetFragment
import app.navigation.ScreenNavigator
import app.orderdetails.state.OrderDetailsObserver
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.feature.cart.delegate.effect.ProductFavoriteToggleUiDelegate
import ru.av.vkusomania.databinding.FragmentOrderDetailsBinding
import ru.av.feature.orderhistory.screens.details.presentation.OrderDetailsFragmentViewModel
import ru.av.vkusomania.R
import screen.SearchScreen
import app.store3.LifecycleHolder
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue

class OrderDetailsFragment : BaseFragment(R.layout.fragment_order_details), SearchScreen,
    BottomSheetFragment {
    override fun onViewReady() {
        // Calls navigate on a ScreenNavigator created for HISTORY_ORDER.
        screen.navigate()
    }
    private val screen = ScreenNavigator(ScreenName.HISTORY_ORDER)
    /**
     * Created on first access, which happens in onViewCreated. If the factory returns another
     * type, the cast fails there with ClassCastException.
     */
    private val component: OrderDetailsFeature by lazy { FeatureFactory(this, 10)() as OrderDetailsFeature }
    /**
     * Throws IllegalStateException when the fragment has no arguments and IllegalArgumentException
     * when the parcelable under KEY_DETAILS_ARGUMENTS is absent. NONE skips synchronisation, so
     * this should only be read from one thread.
     */
    val argumentsLazy = lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(requireArguments().getParcelable<OrderDetailsArguments>(KEY_DETAILS_ARGUMENTS))
    }
    val binding: FragmentOrderDetailsBinding by viewBinding(FragmentOrderDetailsBinding::bind,
        ViewBindingDelegates.emptyCallback
    )

    /**
     * These lateinit fields are assigned only in onViewCreated; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateProvider: LifecycleHolder<*>
    override lateinit var actionProcessor: ActionProcessor
    lateinit var effectsPublisher: EffectsPublisher
    lateinit var contentAdapter: OrderDetailsAdapter
    lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    internal lateinit var favoriteToggleUIDelegate: ProductFavoriteToggleUiDelegate

    companion object {
        private const val KEY_DETAILS_ARGUMENTS =
            "ru.av.feature.orderhistory.screens.details.view.DETAILS_ARGUMENTS"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The component is cast to its implementation to reach viewModel(), fragment and the
        // providers; any other implementation fails here.
        val featureImpl = component as OrderDetailsFeatureImpl
        stateProvider = featureImpl.viewModel()
        actionProcessor = featureImpl.viewModel()
        effectsPublisher = featureImpl.viewModel()
        val viewModel: OrderDetailsFragmentViewModel = featureImpl.viewModel()
        // The adapter receives the screen's view model as its second argument, next to the factory
        // that builds its items.
        contentAdapter = OrderDetailsAdapter(OrderDetailsAdapterFactory(8), viewModel)

        // Error dialogs are hosted by the child fragment manager of the component's fragment, not
        // by this fragment's own manager.
        val fragmentManager = featureImpl.fragment.childFragmentManager
        // the child fragment manager must be provided
        NullChecks.requireProvided(fragmentManager)
        errorHandlerDelegate = ErrorHandlerDelegateFactory.provideErrorHandlerDelegate(
            featureImpl.errorHandlerModule,
            fragmentManager,
            featureImpl.errorHandlerConfigProvider.get()
        )
        favoriteToggleUIDelegate = ProductFavoriteToggleUiDelegate(
            featureImpl.effectPublisherProvider.get(),
            featureImpl.favoriteActionProcessor()
        )

        // Both delegates are bound to viewLifecycleOwner, so their observation ends with the view
        // rather than with the fragment.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
        favoriteToggleUIDelegate.bindSnackContainer(
            binding.layoutOrderDetailsSnackbarContainer,
            viewLifecycleOwner
        )

        // Adds the status bar inset as padding on the app bar so the toolbar content sits below
        // the status bar.
        binding.appBarOrderDetails.applyInsets { type(statusBars = true) { padding() } }
        binding.toolbar.actionProcessor =
            CarouselActionHandler(actionProcessor) { _: Action2 -> OrderDetailsSimpleAction.BACK }
        // Every action from the error stub is replaced by RETRY, whatever the stub emitted.
        val stubHandler = CarouselActionHandler(actionProcessor) { _: Action2 -> OrderDetailsSimpleAction.RETRY }
        binding.braveLinViewOrderDetails.actionProcessor = stubHandler
        with(binding.recyclerViewOrderDetails) {
            ViewUtils2.applyCornerRadius(this, R.dimen.corner_radius_16)
            adapter = contentAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // The stub starts hidden on every view creation; only the observers registered below can
        // show it again.
        binding.braveLinViewOrderDetails.visibility = View.GONE
        // Observers are registered last, after the adapter and stub are set up, so the first
        // delivered state finds every view ready. State and effects are both bound to
        // viewLifecycleOwner.
        stateProvider.lifecycle.observe(viewLifecycleOwner, OrderDetailsObserver(this, 0))
        // Effects are delivered through a method reference to onChanged of a second
        // OrderDetailsObserver, which is created with index 1 instead of 0.
        effectsPublisher.effects.observe(viewLifecycleOwner, OrderDetailsObserver(this, 1)::onChanged)
    }
}
