/*
 * Builds one of three use cases on each get() call, pulling a fresh value from each of the two
 * providers and casting it to the type that use case takes.
 */
package app.payment3

import inject.Provider1
import ei.DependencyModule
import uf.d_2

class DependencyFactory(
    val module: DependencyModule,
    bnplRepositoryProvider: d_2<*>,
    val bnplWebRouteReducerProvider: Provider1<*>,
    val factoryId: Int,
) : d_2<Any> {
    val bnplRepositoryProvider: Provider1<*> = bnplRepositoryProvider

    // factoryId selects which object is built from the two providers.
    override fun get(): Any =
        when (factoryId) {
            // Ids 0 and 1 take the same argument types; any other id, negatives included, falls to
            // the fingerprint branch, whose casts expect different provider values.
            0 -> PaymentTokenUseCase(
                bnplRepositoryProvider.get() as SPayRepository,
                bnplWebRouteReducerProvider.get() as SPaySdkReducer,
            )
            1 -> PaymentRequestUseCase(
                bnplRepositoryProvider.get() as SPayRepository,
                bnplWebRouteReducerProvider.get() as SPaySdkReducer,
            )
            else -> FingerprintUseCase(
                bnplRepositoryProvider.get() as FingerprintInteractor,
                bnplWebRouteReducerProvider.get() as PaymentStateSink,
            )
        }
}
