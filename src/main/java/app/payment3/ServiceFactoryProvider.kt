package app.payment3

import config.ClientConfig
import ei.DependencyModule
import inject.Provider2
import pi.k0_2
import uf.d_2

class ServiceFactoryProvider(
    val module: Any,
    val firstProvider: Provider2,
    val secondProvider: Provider2,
    val thirdProvider: Provider2,
    val involvesContext: Int,
) : d_2<Any?> {

    override fun get(): Any? =
        when(involvesContext) {
            0 -> {
                module as DependencyModule
                SetupSdkUseCase(
                    (firstProvider.get() as SPayRepository2),
                    (secondProvider.get() as SPaySdkReducer),
                    (thirdProvider.get() as ResponseHolder),
                )
            }
            1 -> {
                module as DependencyModule
                FraudMonUseCase(
                    (firstProvider.get() as SPayRepository2),
                    (secondProvider.get() as SPaySdkReducer),
                    (thirdProvider.get() as FraudMonResultHandler),
                )
            }
            2 -> {
                module as DependencyModule
                PaymentToolUseCase(
                    (firstProvider.get() as SPayStorage),
                    (secondProvider.get() as SPayDataContract),
                    (thirdProvider.get() as MetricUtil),
                )
            }
            3 -> {
                module as DependencyModule
                CardNumberUseCase(
                    (firstProvider.get() as SPayRepository2),
                    (secondProvider.get() as SPayDataContract),
                    (thirdProvider.get() as SPaySdkReducer),
                )
            }
            4 -> {
                module as DependencyModule
                PaymentInitUseCase(
                    (firstProvider.get() as SPayRepository2),
                    (secondProvider.get() as SPayDataContract),
                    (thirdProvider.get() as SPaySdkReducer),
                )
            }
            else -> (module as SdkFactory).getOkHttpClientBuilder(
                (firstProvider.get() as TlsTrustProvider),
                (secondProvider.get() as k0_2),
                (thirdProvider.get() as ClientConfig),
            )
        }

}
