/*
 * Supplier that builds one of two objects chosen by switchId, pulling each argument from the four
 * providers on every get(). With switchId 0 it builds a CheckoutHandler; any other value treats
 * source as an SdkFactory and returns its interactor.
 */
package app.payment3

import main.handler.Supplier
import inject.Provider2
import modules.NetworkModule

internal class ServiceProvider2(
    private val source: Any?,
    private val dataContractProvider: Provider2<*>,
    private val storageProvider: Provider2<*>,
    private val featuresProvider: Provider2<*>,
    private val authProvider: Provider2<*>,
    private val switchId: Int,
) : Supplier<Any?> {
    override fun get(): Any {
        // The same four providers are cast to different types in each branch, so each must hold
        // the type its branch expects, or the cast throws ClassCastException.
        return when (switchId) {
            0 -> {
                // The module is only type-checked; the handler is built directly.
                source as NetworkModule
                CheckoutHandler(
                    dataContractProvider.get() as PaymentStateSink,
                    storageProvider.get() as PaymentRouter,
                    featuresProvider.get() as ResponseHolder,
                    authProvider.get() as AuthHandler,
                )
            }

            else -> {
                val factory = source as SdkFactory
                factory.createInteractor(
                    dataContractProvider.get() as DynatraceTracker,
                    storageProvider.get() as PaymentStateSink,
                    featuresProvider.get() as CookieInterceptor,
                    authProvider.get() as MetricUtil,
                )
            }
        }
    }
}
