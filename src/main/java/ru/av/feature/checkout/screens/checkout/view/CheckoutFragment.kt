/*
 * Builds the checkout screen, a vertical list of checkout items with a bottom panel and a back
 * button. On view creation it takes the lazily built component, gets the view model from it in
 * several roles (state holder, action processor, effect publisher), and sets up the list's adapter
 * and decorations. The panel's actions pass through a mapping processor before reaching the action
 * processor. State, effects and errors are observed with viewLifecycleOwner, so the observers
 * detach when the view is destroyed even if the fragment lives on.
 */
package ru.av.feature.checkout.screens.checkout.view

import app.events2.ActionProcessor
import actions.MappingActionProcessor
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import checkout.items.CheckoutItemTypeResolver as CheckoutAdapter
import checkout.items.CheckoutItemType
import app.recycler.decoration.ViewTypeSpacingDecoration
import checkoutdi.CheckoutComponentImpl
import checkoutlambdas.CheckoutLambdas
import checkout.view.CheckoutEventObserver as CheckoutFragmentObserver
import app.checkout.state.CheckoutViewModel
import clicklisteners.FragmentClickListener
import initializers.ComponentInitializer
import ru.av.vkusomania.databinding.FragmentCheckoutBinding
import app.ui.decoration.DividerItemDecoration
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import errorhandling.ErrorHandlerDelegates
import checks.NullChecks as InjectChecks
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import screenanalytics.AnalyticsScreen
import app.navigation.ScreenNavigator as ScreenAnalyticsDelegate
import app.store3.LifecycleHolder
import checkoutlambdas.configure
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import viewholders.ViewHolderFactory

/**
 * Implements AnalyticsScreen, so screen tracking goes through analyticsTrack, which forwards to
 * screenAnalytics.
 */
class CheckoutFragment :
    BaseFragment(R.layout.fragment_checkout, R.id.constraintLayoutCheckoutContainer),
    AnalyticsScreen {

    /**
     * These lateinit fields are only assigned in onViewCreated; reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var stateProvider: LifecycleHolder<*>
    lateinit var actionProcessor: ActionProcessor
    lateinit var effectPublisher: EffectsPublisher
    lateinit var contentAdapter: CheckoutAdapter
    lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    val screenAnalytics = ScreenAnalyticsDelegate(ScreenName.CHECKOUT)

    /**
     * The Lazy belongs to the fragment instance, not its view, so the component is built on the
     * first read in onViewCreated and reused if the view is recreated.
     */
    val componentHolder: Lazy<Any> = lazy(ComponentInitializer(this, 22))

    /**
     * FragmentCheckoutBinding::bind needs an existing view, so this property is read only once the
     * view exists, as in onViewCreated.
     */
    val binding: FragmentCheckoutBinding by viewBinding(
        FragmentCheckoutBinding::bind,
        ViewBindingDelegates.emptyCallback
    )

    override fun analyticsTrack() {
        screenAnalytics.navigate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependency injection
        val component = componentHolder.value as CheckoutComponentImpl
        // Each of these three calls assigns component.viewModel() to a field of a different type,
        // so what it returns serves as state holder, action processor and effect publisher.
        stateProvider = component.viewModel()
        actionProcessor = component.viewModel()
        effectPublisher = component.viewModel()
        val viewHolderFactory = ViewHolderFactory(4)
        val viewModel: CheckoutViewModel = component.viewModel()
        // The adapter gets both the view holder factory and the checkout view model.
        contentAdapter = CheckoutAdapter(viewHolderFactory, viewModel)
        val fragment = component.fragment
        val childFragmentManager = fragment.childFragmentManager
        // The child fragment manager is checked before it is handed to the error handler delegate.
        InjectChecks.checkProvided(childFragmentManager)
        errorHandlerDelegate = ErrorHandlerDelegates.create(
            component.parentComponent,
            childFragmentManager,
            component.errorHandlerProvider.get()
        )

        val checkoutBinding = binding
        val recyclerView: AvRecyclerView = checkoutBinding.recyclerViewCheckout
        recyclerView.adapter = contentAdapter
        // Vertical and not reversed, so items are laid out top to bottom in adapter order.
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.VERTICAL,
            false
        )

        val itemsPadding = recyclerView.context.resources.getDimensionPixelSize(R.dimen.cart_items_padding)
        // Dividers use the cart item padding dimension, converted to whole pixels.
        recyclerView.addItemDecoration(DividerItemDecoration(itemsPadding))
        val errorItemsOffset = recyclerView.context.resources.getDimensionPixelSize(R.dimen.cart_error_items_offset)
        val deliveryAddressType = CheckoutItemType.DELIVERY_ADDRESS
        // The int array is spread with * into the vararg list of view types that
        // ViewTypeSpacingDecoration applies the error-items offset to.
        recyclerView.addItemDecoration(ViewTypeSpacingDecoration(errorItemsOffset, *intArrayOf(6)))
        recyclerView.configure(CheckoutLambdas.recyclerViewConfigurator)

        // Panel actions are translated by panelActionMapper before they reach the view model's
        // action processor.
        checkoutBinding.checkoutPanel.actionProcessor =
            MappingActionProcessor(actionProcessor, CheckoutLambdas.panelActionMapper)
        checkoutBinding.buttonBack.setOnClickListener(FragmentClickListener(this, 2))

        // Both streams are observed with viewLifecycleOwner rather than the fragment, so a
        // recreated view does not keep an observer from the old view.
        stateProvider.lifecycle.observe(viewLifecycleOwner, CheckoutFragmentObserver(this, 0))
        effectPublisher.effects.observe(viewLifecycleOwner, CheckoutFragmentObserver(this, 1)::onChanged)
        // Errors are bound after the list and observers are set up, tied to the same view
        // lifecycle.
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    companion object
}
