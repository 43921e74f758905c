/*
 * Shows the result of an order: a receipt, action buttons, a saved-payments view and a feedback
 * block. onViewCreated builds the error delegate and the view model roles. It also maps the
 * payment view's actions to the saved-payments view model and builds the feedback presenter from
 * dependencies taken out of the component. onResume and onPause forward RESUMED and PAUSED actions
 * to the action processor, so the view model learns when the screen is in the foreground. Because
 * Android calls onViewCreated before onResume, actionProcessor is set by the time these actions
 * are sent. showReceipt and showActionButton update views outside onViewCreated and need the view
 * to exist.
 */
package ru.av.feature.checkout.screens.orderconfirmation.view

import app.events2.ActionProcessor
import actions.MappingActionProcessor
import analytics.params2.ScreenName
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import auth2.SessionProvider
import dependencies.CheckoutDependenciesImpl
import ru.av.vkusomania.databinding.FragmentOrderStatusBinding
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import errorhandling.ErrorHandlerDelegates
import rx.feedback.FeedbackViewModel as FeedbackViewModelDelegate
import rx.feedback.FeedbackPresenter as FeedbackViewUiDelegate
import common.ArgumentsInitializer
import checks.NullChecks as InjectChecks
import orderstatusdi.OrderStatusComponentImpl
import orderstatusdi.PaymentActionMapping
import app.checkout.orderstatus.OrderStatusClickListener
import app.checkout.orderstatus.OrderStatusObserver
import app.cartpayment.ui.SavedPaymentsViewModel
import checkout.orderstatus.ui.OrderStatusActionMapper
import app.cartpayment.ui.PaymentAction as OrderStatusAction
import receipt.ReceiptStatus as ReceiptUiModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.R
import ru.av.widget.receiptview.ReceiptView
import ru.av.widgets.progressbutton.ProgressButton
import screenanalytics.AnalyticsScreen
import app.store3.LifecycleHolder
import app.navigation.ScreenNavigator
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import app.viewutils.setCornerRadius

class OrderStatusFragment :
    BaseFragment(R.layout.fragment_order_status, R.id.layoutOrderStatus, R.id.layoutOrderStatus, true),
    AnalyticsScreen {

    lateinit var errorHandlerUiDelegate: ErrorHandlerDelegate
    lateinit var actionProcessor: ActionProcessor
    lateinit var effectPublisher: EffectsPublisher
    lateinit var stateProvider: LifecycleHolder<*>
    lateinit var paymentViewActionProcessor: ActionProcessor
    lateinit var feedbackViewUiDelegate: FeedbackViewUiDelegate

    val screenAnalytics = ScreenNavigator(ScreenName.PAY)

    /**
     * Reads the argument stored under the given key string, at most once. The value is typed Any?
     * and may be null. LazyThreadSafetyMode.NONE does no locking, so it is read only from the main
     * thread.
     */
    val keyArgument: Lazy<Any?> = lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(17, this, "ru.av.feature.checkout.screens.orderconfirmation.view.KEY_ARGUMENT")
    )

    /**
     * Built on first access in onViewCreated. The NONE mode relies on that access happening on a
     * single thread.
     */
    val componentHolder: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE) { OrderStatusComponentImpl(this) }

    val binding: FragmentOrderStatusBinding by viewBinding(
        FragmentOrderStatusBinding::bind,
        ViewBindingDelegates.emptyCallback
    )

    /**
     * The model is set before the view is made visible, so it never appears with old content.
     */
    fun showReceipt(uiModel: ReceiptUiModel) {
        val receiptView: ReceiptView = binding.receiptView
        receiptView.uiModel = uiModel
        receiptView.visibility = View.VISIBLE
    }

    override fun analyticsTrack() {
        screenAnalytics.navigate()
    }

    override fun onPause() {
        // PAUSED is sent before super.onPause, while the fragment is still in the resumed state.
        actionProcessor.handle(OrderStatusAction.PAUSED)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // RESUMED is sent after super.onResume, once the fragment has reached the resumed state.
        actionProcessor.handle(OrderStatusAction.RESUMED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dependency injection
        val component = componentHolder.value as OrderStatusComponentImpl
        val fragment = component.fragment
        val childFragmentManager = fragment.childFragmentManager
        InjectChecks.checkProvided(childFragmentManager)
        errorHandlerUiDelegate = ErrorHandlerDelegates.create(
            component.parentComponent,
            childFragmentManager,
            component.errorHandlerProvider.get()
        )
        actionProcessor = component.viewModel()
        effectPublisher = component.viewModel()
        stateProvider = component.viewModel()

        // Actions from the payment methods view pass through PaymentActionMapping, which wraps
        // OrderStatusActionMapper, before reaching the saved-payments view model rather than the
        // order status one.
        val viewModel: SavedPaymentsViewModel = component.viewModel()
        val mapper = OrderStatusActionMapper()
        paymentViewActionProcessor = MappingActionProcessor(viewModel, PaymentActionMapping(mapper))

        // The cast throws ClassCastException if the component carries any other dependencies
        // implementation.
        val dependencies = component.dependencies as CheckoutDependenciesImpl
        val context = dependencies.context()
        // The component's navController is passed as the second argument of the feedback view
        // model delegate.
        val feedbackRepository = component.navController
        val resourceProvider = dependencies.navigationDependencies.screenProvider()
        // Each value taken from the dependency graph goes through InjectChecks.checkFromComponent
        // before it is passed on.
        InjectChecks.checkFromComponent(resourceProvider)
        val coreComponent = dependencies.appComponent
        val eventTracker = coreComponent.appConfigProvider
        InjectChecks.checkFromComponent(eventTracker)
        val authRepository = coreComponent.authRepository()
        InjectChecks.checkFromComponent(authRepository)
        val feedbackViewModelDelegate = FeedbackViewModelDelegate(
            context,
            feedbackRepository,
            resourceProvider,
            eventTracker,
            SessionProvider(authRepository)
        )
        // The presenter gets the fragment along with the delegate; it is attached to the view only
        // later, in bind.
        feedbackViewUiDelegate = FeedbackViewUiDelegate(feedbackViewModelDelegate, fragment)

        val orderStatusBinding = binding
        orderStatusBinding.paymentMethodsView.actionProcessor = paymentViewActionProcessor

        // All four buttons share one listener class and differ only by the integer passed with the
        // fragment.
        orderStatusBinding.buttonClose.setOnClickListener(OrderStatusClickListener(this, 0))
        orderStatusBinding.buttonAction.setOnClickListener(OrderStatusClickListener(this, 1))
        orderStatusBinding.buttonSecondaryAction.setOnClickListener(OrderStatusClickListener(this, 2))
        orderStatusBinding.buttonTextAction.setOnClickListener(OrderStatusClickListener(this, 3))

        // The recommendation notice inside the feedback view is always hidden on this screen.
        val textViewRecommendNotification: View =
            orderStatusBinding.orderStatusFeedbackView.binding.textViewRecommendNotification as AppCompatTextView
        textViewRecommendNotification.visibility = View.GONE

        // Corner radii are given as dimension resource ids, not pixel values.
        orderStatusBinding.warningViewErrorMessage.setCornerRadius(R.dimen.warning_view_corner_radius)
        orderStatusBinding.imageViewOrderStatusBackground.setCornerRadius(R.dimen.corner_radius_20)

        stateProvider.lifecycle.observe(viewLifecycleOwner, OrderStatusObserver(this, 0))
        effectPublisher.effects.observe(viewLifecycleOwner, OrderStatusObserver(this, 1)::onChanged)

        // The feedback presenter is bound to the feedback view within the view lifecycle, before
        // errors are bound.
        feedbackViewUiDelegate.bind(viewLifecycleOwner, binding.orderStatusFeedbackView)
        errorHandlerUiDelegate.bindErrors(viewLifecycleOwner)
    }

    /**
     * Resolves the text from textResId, shows the button, then either starts its progress state or
     * stops it with that text. For example, isProgress false calls stopProgress(string), so the
     * button ends up showing its label. The button is returned so the caller can change it
     * further.
     */
    fun showActionButton(textResId: Int, isProgress: Boolean): ProgressButton {
        val button: ProgressButton = binding.buttonAction
        val string = button.context.getString(textResId)
        button.setText(string)
        button.visibility = View.VISIBLE
        if (isProgress) {
            button.startProgress()
        } else {
            button.stopProgress(string)
        }
        return button
    }

    companion object
}
