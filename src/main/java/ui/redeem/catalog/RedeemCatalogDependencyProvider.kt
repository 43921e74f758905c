/*
 * Serves two jobs chosen by kind: kind 0 sends RefreshCatalog through the fragment's action
 * processor and returns Unit, and every other kind builds a RedeemCatalogComponent. Building it
 * needs the screen arguments, an AppConfig from the nearest AppComponent, a ValueProvider from the
 * nearest ProviderHolder and a navigation controller, all looked up again on each call in that
 * order.
 */
package ui.redeem.catalog

import androidx.fragment.app.Fragment
import app.config.AppConfig
import app.contract.AppComponentProvider
import app.navigation2.requireNavigationController
import app.redeem.RedeemCatalogComponent
import app.redeem2.RefreshCatalog
import appdependencies.AppComponent
import java.util.Locale
import providerholder.ProviderHolder
import providerholder.ValueProvider
import redeem.catalog.RedeemCatalogScreenArguments
import ru.av.feature.cart.screens.cart.view.CartFragment
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment
import ru.av.vkusomania.App
import temporal.query.DateTimeQuery

class RedeemCatalogDependencyProvider(
    val fragment: RedeemCatalogFragment,
    val kind: Int
) : () -> Any {
    /**
     * The return type is Any because the two kinds produce unrelated results, a component or Unit.
     */
    override fun invoke(): Any {
        if (kind != 0) {
            // Reading argumentsLazy.value forces the lazy, and a value of another type fails this
            // cast before either search starts.
            val args = fragment.argumentsLazy.value as RedeemCatalogScreenArguments

            // Look for the app component in the parent fragments, then the activity, then the application
            var appComponentFragment: Fragment? = fragment
            var appComponentHolder: Any? = appComponentFragment
            while (true) {
                // A null here means the parent chain has run out. The activity is tried next, and
                // after that the application must be an AppComponentProvider and an App, whose
                // component is taken.
                if (appComponentHolder == null) {
                    val activity = fragment.activity
                    appComponentHolder = activity
                    if (appComponentHolder !is AppComponent) {
                        val provider = activity?.application as AppComponentProvider?
                        appComponentHolder = if (provider != null) (provider as App).getComponent() else null
                        // Only a null component throws NoSuchElementException, and the message
                        // names RedeemCatalogFragment.
                        if (appComponentHolder == null) {
                            throw NoSuchElementException(
                                String.format(
                                    Locale.getDefault(),
                                    "No " + AppComponent::class.java.simpleName + " was found for %s",
                                    RedeemCatalogFragment::class.java.canonicalName
                                )
                            )
                        }
                    }
                    break
                }
                // For example, a fragment whose grandparent implements AppComponent is matched
                // after two climbs, and the activity is never consulted.
                if (appComponentHolder is AppComponent) {
                    break
                }
                appComponentFragment = appComponentFragment?.parentFragment
                appComponentHolder = appComponentFragment
            }
            val appConfig = ((appComponentHolder as AppComponent).appConfig.value as AppConfig)

            // Look for the provider holder in the parent fragments, then the activity, then the application
            var providerHolderFragment: Fragment? = fragment
            var providerHolder: Any? = providerHolderFragment
            while (true) {
                if (providerHolder == null) {
                    val activity = fragment.activity
                    providerHolder = activity
                    if (providerHolder !is ProviderHolder) {
                        val provider = activity?.application as AppComponentProvider?
                        val component: Any? = if (provider != null) (provider as App).getComponent() else null
                        // Unlike the first search, this check also rejects a non-null component
                        // that is not a ProviderHolder.
                        if (component == null || component !is ProviderHolder) {
                            throw NoSuchElementException(
                                String.format(
                                    Locale.getDefault(),
                                    "No " + ProviderHolder::class.java.simpleName + " was found for %s",
                                    RedeemCatalogFragment::class.java.canonicalName
                                )
                            )
                        }
                        providerHolder = component
                    }
                    break
                }
                if (providerHolder is ProviderHolder) {
                    break
                }
                providerHolderFragment = providerHolderFragment?.parentFragment
                providerHolder = providerHolderFragment
            }
            val valueProvider =
                ((providerHolder as CartFragment).lazyCompanionState.value as ValueProvider)
            // The controller is resolved after both searches, so a missing holder throws before
            // navigation is touched.
            val navigationController = requireNavigationController(
                fragment = fragment,
                useNavigationContext = true
            )
            val timeCalculator = DateTimeQuery(18)
            // The constructor takes its arguments in this fixed order: time calculator, config,
            // value provider, fragment, arguments and navigation controller.
            return RedeemCatalogComponent(
                timeCalculator,
                appConfig,
                valueProvider,
                fragment,
                args,
                navigationController
            )
        } else {
            // Kind 0 builds nothing and runs none of the lookups, so it can never raise the
            // NoSuchElementException above.
            fragment.getActionProcessor().dispatch(RefreshCatalog)
            return Unit
        }
    }
}
