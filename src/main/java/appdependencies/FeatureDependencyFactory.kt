/*
 * Builds one of eleven feature dependency objects per call, choosing the type by an index fixed at
 * construction. The objects are built from the owning component's contractBinding and
 * navigationDependenciesProvider. Apart from branch 1, which passes only the contract binding,
 * every branch hands both providers to its constructor. Each call creates a new instance.
 */
package appdependencies

import app.moduleimpl.ModuleImpl
import app.services2.ServiceModule
import app.config.ConfigHolder
import roulette.RouletteDependenciesImpl
import feature.FeatureDependencies
import promo.PromoDependencies
import menu.MenuDependencies
import user.UserDependencies
import app.binding4.ContractRepositoryBinding
import mappicker.MapPickerDependencies
import report.ReportDependencies
import kotlin.jvm.functions.Function0

internal class FeatureDependencyFactory(
    private val owner: AppComponent,
    private val caseIndex: Int
) : Function0<Any> {

    /**
     * Indices 0 to 9 select specific types. Any other value, such as 10, 42 or -1, falls to else
     * and builds ReportDependencies.
     */
    override fun invoke(): Any = when (caseIndex) {
        0 -> FeatureDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        1 -> {
            val appScopeDependenciesProvider = owner.contractBinding
            // запрашивается, но не используется
            owner.navigationDependenciesProvider
            ConfigHolder(appScopeDependenciesProvider)
        }
        2 -> RouletteDependenciesImpl(owner.contractBinding, owner.navigationDependenciesProvider)
        3 -> PromoDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        4 -> ModuleImpl(owner.contractBinding, owner.navigationDependenciesProvider)
        5 -> MenuDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        6 -> UserDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        7 -> ServiceModule(owner.contractBinding, owner.navigationDependenciesProvider)
        8 -> ContractRepositoryBinding(owner.contractBinding, owner.navigationDependenciesProvider)
        9 -> MapPickerDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
        else -> ReportDependencies(owner.contractBinding, owner.navigationDependenciesProvider)
    }
}
