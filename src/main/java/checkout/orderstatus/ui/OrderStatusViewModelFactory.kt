/*
 * Saved-state view model factory that builds SavedPaymentsViewModel for the order status screen
 * from the dependencies prepared by OrderStatusComponent. It stores those dependencies and passes
 * them unchanged, after the SavedStateHandle, in the order of its own constructor.
 */
package checkout.orderstatus.ui

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.cartpayment.mapper.SavedPaymentsStateMapper
import app.effects2.ErrorHandler
import app.navigation2.DeepLinkParser
import app.parcelable.OrderStatusScreenArgument
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import config.AppConfigProvider
import app.credentials.AppCredentials
import logging.FeatureLogger
import orderusecases.GetOrderStatusUseCase
import paymentusecases.GetOrderPaymentMethodsUseCase
import paymentusecases.GetPaymentTokensUseCase
import paymentusecases.PayForOrderUseCase
import app.cartpayment.ui.SavedPaymentsViewModel
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import storeusecases.GetStoresUseCase

/**
 * The fragment serves only as the saved-state owner for the superclass and is not kept; null
 * default arguments mean the handle holds only previously saved state.
 */
class OrderStatusViewModelFactory(
    fragment: OrderStatusFragment,
    val contextProvider: app.core.context.ContextProvider,
    val navController: Marker,
    val appConfigProvider: AppConfigProvider,
    val errorHandler: ErrorHandler,
    val getOrderStatusUseCase: GetOrderStatusUseCase,
    val getOrderPaymentMethodsUseCase: GetOrderPaymentMethodsUseCase,
    val getStoresUseCase: GetStoresUseCase,
    val deepLinkUrlParser: DeepLinkParser,
    val getPaymentTokensUseCase: GetPaymentTokensUseCase,
    val payForOrderUseCase: PayForOrderUseCase,
    val screenProvider: ScreenProvider,
    val stateMapper: SavedPaymentsStateMapper,
    val argument: OrderStatusScreenArgument,
    val credentialsProvider: AppCredentials,
    val paymentMethodTypeMapper: FeatureLogger,
) : AbstractSavedStateViewModelFactory(fragment, null) {

    /**
     * Key and modelClass are ignored, so each call builds a new SavedPaymentsViewModel around the
     * same dependency instances; the provider invokes this only when no view model is stored for
     * the key.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The cast is unchecked under erasure, so callers must request SavedPaymentsViewModel, as
        // OrderStatusComponent does.
        @Suppress("UNCHECKED_CAST")
        return SavedPaymentsViewModel(
            handle,
            contextProvider,
            navController,
            appConfigProvider,
            errorHandler,
            getOrderStatusUseCase,
            getOrderPaymentMethodsUseCase,
            getStoresUseCase,
            deepLinkUrlParser,
            getPaymentTokensUseCase,
            payForOrderUseCase,
            screenProvider,
            stateMapper,
            argument,
            credentialsProvider,
            paymentMethodTypeMapper
        ) as T
    }
}
