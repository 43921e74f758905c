package loyaltyhost.di

import app.module.EffectFlow
import loyaltyhost.api.HostDependencies

/** The loyalty screens' host graph. */
interface HostComponent : HostDependencies

/** The host's effects, which its screens send to (a copied card number's snack bar). */
class HostComponentImpl(private val navigator: EffectFlow) : HostComponent {
    fun getNavigator(): EffectFlow = navigator
}
