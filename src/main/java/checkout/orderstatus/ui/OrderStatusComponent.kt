/*
 * Hand-written component that assembles the saved payments view model for the order status screen.
 * createViewModel pulls repositories and providers out of the parent dependencies, builds the use
 * cases and state mappers from them, and hands everything to OrderStatusViewModelFactory. The
 * error handler provider and the context provider are fields created once per component, while
 * everything else is rebuilt on each call. The view model itself lives in the fragment's view
 * model store.
 */
package checkout.orderstatus.ui

import app.effects2.ErrorHandler
import app.cartpayment.mapper.CancelledReceiptMapper
import app.cartpayment.mapper.ConfirmedReceiptMapper
import app.cartpayment.mapper.DeliveryTypeIconMapper
import app.cartpayment.mapper.NotPaidReceiptMapper
import app.cartpayment.mapper.PaymentInfoMapper
import app.cartpayment.mapper.SavedPaymentsStateMapper
import dates.DateFormats
import errorhandling.ErrorHandlerDelegateFactory
import app.parcelable.OrderStatusScreenArgument
import app.settings3.Marker
import dependencies.OrderStatusDependencies
import dependencies.OrderStatusDependenciesImpl
import featuretoggle.IsFeatureToggleEnabledUseCase
import logging.FeatureLogger
import orderusecases.GetOrderStatusUseCase
import paymentusecases.GetOrderPaymentMethodsUseCase
import paymentusecases.GetPaymentTokensUseCase
import paymentusecases.PayForOrderUseCase
import app.cartpayment.ui.SavedPaymentsViewModel
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import screens.ScreenProviderHolder
import storeusecases.GetStoresUseCase
import temporal.query.DateTimeQuery
import app.contract.AppComponent
import ru.av.vkusomania.R

/**
 * dateTimeQuery only feeds the error handler factory; argument and navController go straight to
 * the view model factory.
 */
class OrderStatusComponent(
    val dateTimeQuery: DateTimeQuery,
    val parentComponent: OrderStatusDependencies,
    val fragment: OrderStatusFragment,
    val argument: OrderStatusScreenArgument,
    val navController: Marker,
) : OrderStatusProvider {

    /**
     * DoubleCheck memoizes the factory, so every get() on this provider returns the same error
     * handler for this component's lifetime.
     */
    var errorHandlerDelegate: javax.inject.Provider<ErrorHandler> = dagger.internal.DoubleCheck.provider(
        ErrorHandlerDelegateFactory.create(dateTimeQuery)
    )

    /**
     * The lambda defers parentComponent.context() until the provider is asked, and asks the parent
     * again on each call.
     */
    var contextProvider: app.core.context.ContextProvider = app.core.context.ContextProvider { parentComponent.context() }

    fun createViewModel(): SavedPaymentsViewModel {
        // These casts assume the concrete parent implementation and the app component; any other
        // implementation throws ClassCastException here.
        val component = parentComponent as OrderStatusDependenciesImpl
        val appComponent = component.appDependencies as AppComponent
        val appConfigProvider = appComponent.appConfigProvider
        // Each checkNotNull throws NullPointerException as soon as a dependency comes back null,
        // before anything is built from it.
        dagger.internal.Preconditions.checkNotNull(appConfigProvider)
        val errorHandler = errorHandlerDelegate.get()
        val orderStatusRepository = appComponent.orderStatusRepositoryProvider.get()
        dagger.internal.Preconditions.checkNotNull(orderStatusRepository)
        val orderHistoryRepository = appComponent.orderHistoryRepository()
        dagger.internal.Preconditions.checkNotNull(orderHistoryRepository)
        // Order status is read from both the status repository and the order history repository.
        val getOrderStatusUseCase = GetOrderStatusUseCase(orderStatusRepository, orderHistoryRepository)
        val storesRepository = appComponent.storesRepository()
        dagger.internal.Preconditions.checkNotNull(storesRepository)
        val featureToggleRepository = appComponent.featureToggleRepository()
        dagger.internal.Preconditions.checkNotNull(featureToggleRepository)
        val getStoresUseCase = GetStoresUseCase(
            storesRepository,
            IsFeatureToggleEnabledUseCase(featureToggleRepository),
        )
        // The payment repository provider is queried separately for the payment methods, payment
        // and token use cases.
        val orderPaymentMethodsRepository = appComponent.paymentRepositoryProvider.get()
        dagger.internal.Preconditions.checkNotNull(orderPaymentMethodsRepository)
        val getOrderPaymentMethodsUseCase = GetOrderPaymentMethodsUseCase(orderPaymentMethodsRepository)
        // The state mapper's parts share one delivery kind icon mapper; the context is read twice.
        val iconMapper = DeliveryTypeIconMapper()
        // The confirmed receipt mapper also gets month and time-only date formats, and the unpaid
        // receipt mapper the currency symbol read from resources.
        val stateMapper = SavedPaymentsStateMapper(
            iconMapper,
            ConfirmedReceiptMapper(
                iconMapper,
                DateFormats.stringMonthFormat(),
                DateFormats.timeOnlyFormat(),
                component.context()
            ),
            NotPaidReceiptMapper(iconMapper, component.context().getString(R.string.priceView_default_currencySymbol)),
            CancelledReceiptMapper(iconMapper),
            PaymentInfoMapper()
        )
        val payForOrderRepository = appComponent.paymentRepositoryProvider.get()
        dagger.internal.Preconditions.checkNotNull(payForOrderRepository)
        val payForOrderUseCase = PayForOrderUseCase(payForOrderRepository)
        // Navigation dependencies must also implement ScreenProviderHolder, which supplies both
        // the screen provider and the deep link parser.
        val screenProviderHolder = component.navigationDependencies as ScreenProviderHolder
        val screenProvider = screenProviderHolder.screenProvider()
        dagger.internal.Preconditions.checkNotNull(screenProvider)
        val deepLinkUrlParser = screenProviderHolder.deepLinkParserProvider.get()
        dagger.internal.Preconditions.checkNotNull(deepLinkUrlParser)
        val paymentTokensRepository = appComponent.paymentRepositoryProvider.get()
        dagger.internal.Preconditions.checkNotNull(paymentTokensRepository)
        val getPaymentTokensUseCase = GetPaymentTokensUseCase(paymentTokensRepository)
        val credentialsProvider = appComponent.credentialsProvider
        dagger.internal.Preconditions.checkNotNull(credentialsProvider)
        val factory = OrderStatusViewModelFactory(
            fragment,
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
            FeatureLogger(),
        )
        // ViewModelProvider calls the factory only when the fragment's store has no
        // SavedPaymentsViewModel yet; otherwise the stored one is returned and the dependencies
        // built above go unused.
        val viewModel = androidx.lifecycle.ViewModelProvider(fragment.viewModelStore, factory)
            .get(SavedPaymentsViewModel::class.java)
        dagger.internal.Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}
