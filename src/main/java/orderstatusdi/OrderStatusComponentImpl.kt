package orderstatusdi

import app.cartpayment.ui.SavedPaymentsViewModel
import app.contract.AppComponent
import app.deeplink.DeepLinkResolverImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import app.parcelable.OrderStatusScreenArgument
import app.settings3.Marker
import checkout.orderstatus.ui.OrderStatusComponent
import dependencies.CheckoutDependenciesImpl
import javax.inject.Provider
import rootdeps.RootDependenciesImpl
import ru.av.feature.checkout.screens.orderconfirmation.view.OrderStatusFragment
import screens.ScreenProviderHolder
import temporal.query.DateTimeQuery

/**
 * The order status screen's graph as its fragment reads it: the view model that [OrderStatusComponent]
 * builds (one per fragment) over the checkout screens' parent graph, the router that opened the screen
 * and the view model's error handler.
 */
class OrderStatusComponentImpl(val fragment: OrderStatusFragment) {
    private val application = fragment.requireActivity().application

    val dependencies = CheckoutDependenciesImpl(
        AppComponent(application),
        RootDependenciesImpl.lazyScreenProvider { application }.let { screens ->
            ScreenProviderHolder(screens, DeepLinkResolverImpl(application, screens))
        },
    )

    /** The error delegate's module: the parent graph. */
    val parentComponent: Any get() = dependencies

    val navController: Marker = fragment.requireNavigationControllerAny()

    private val component = OrderStatusComponent(
        DateTimeQuery(18),
        dependencies,
        fragment,
        fragment.keyArgument.value as OrderStatusScreenArgument,
        navController,
    )

    /** The handler the view model reports its errors to (one per graph). */
    val errorHandlerProvider: Provider<ErrorHandler> get() = component.errorHandlerDelegate

    private val viewModel: SavedPaymentsViewModel by lazy { component.createViewModel() }

    /** The view model, in the role the assigned property asks for (action processor, effects, state). */
    @Suppress("UNCHECKED_CAST")
    fun <T> viewModel(): T = viewModel as T
}
