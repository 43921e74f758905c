package dependencies

import android.content.Context
import app.contract.AppComponent
import screens.ScreenProviderHolder

/** The parent graph that the order status screen's component builds its view model from. */
interface OrderStatusDependencies {
    fun context(): Context
}

/**
 * The checkout screens' parent graph: the app's graph (its repositories, settings and sign-in) and the
 * navigation graph (the screen keys, the deep link parser).
 */
class CheckoutDependenciesImpl(
    val appComponent: AppComponent,
    val navigationDependencies: ScreenProviderHolder,
) : OrderStatusDependencies {

    /** The app's graph, under the name the order status component reads it by. */
    val appDependencies: AppComponent get() = appComponent

    override fun context(): Context = appComponent.context()
}

/** The order status component's name for the same graph. */
typealias OrderStatusDependenciesImpl = CheckoutDependenciesImpl
