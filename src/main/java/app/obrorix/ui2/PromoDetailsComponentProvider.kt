/*
 * Supplies either a dependency component or a toolbar flag for PromoDetailsFragment, chosen by the
 * type given at construction. For type 0 it runs two separate searches, one for an AppComponent
 * and one for a ComponentProvider. Each search walks up the fragment hierarchy and falls back to
 * the activity and then to the application's AppComponentProvider. The factory and root component
 * it finds are combined with the fragment, its Selectable argument and a navigation controller.
 * Either search throws NoSuchElementException when nothing matches, which also happens when the
 * fragment has no activity and no parent matched.
 */
package app.obrorix.ui2

import androidx.fragment.app.Fragment
import app.contract.AppComponentProvider
import appdependencies.AppComponent
import app.model2.Selectable
import obrorix.PromoDetailsComponent
import rootdi.RootComponentImpl
import root.ComponentProvider
import app.navigation2.requireNavigationController
import ru.av.feature.obrorix.screens.details.view.PromoDetailsFragment
import java.util.Locale

/**
 * Serves two values: type 0 builds a PromoDetailsComponent and any other type tells whether the
 * toolbar is shown (the arguments' isSelectable). Both read the same promoIdLazy, which must hold a Selectable or the cast throws.
 */
class PromoDetailsComponentProvider(
    val fragment: PromoDetailsFragment,
    val type: Int,
) : () -> Any {
    /**
     * Returns Any because one class serves both a component and a Boolean, so each caller must
     * cast according to the type it passed.
     */
    override fun invoke(): Any {
        when (type) {
            0 -> {
                val promoId = fragment.promoIdLazy.value as Selectable

                // Searches the parent fragments first, then the activity, then the application
                var appParent: Fragment? = fragment
                // The walk starts at the fragment itself and stops at the first match, so the
                // nearest AppComponent up the chain wins.
                var appComponent: AppComponent? = null
                while (appParent != null) {
                    if (appParent is AppComponent) {
                        appComponent = appParent
                        break
                    }
                    appParent = appParent.parentFragment
                }
                // Reached only when no fragment in the chain matched; a null activity makes the
                // safe calls yield null and so ends in the exception.
                if (appComponent == null) {
                    val activity = fragment.activity
                    appComponent = if (activity is AppComponent) {
                        activity
                    } else {
                        (activity?.application as AppComponentProvider?)?.appComponent()
                            ?: throw NoSuchElementException(
                                String.format(
                                    Locale.getDefault(),
                                    "No " + AppComponent::class.java.simpleName + " was found for %s",
                                    PromoDetailsFragment::class.java.canonicalName,
                                )
                            )
                    }
                }
                val factory = appComponent.providerFactory.value

                // A second, independent search for a ComponentProvider; the application fallback
                // counts only if its AppComponent also implements ComponentProvider, since as?
                // turns a mismatch into null and then the exception.
                var rootParent: Fragment? = fragment
                var rootProvider: ComponentProvider? = null
                while (rootParent != null) {
                    if (rootParent is ComponentProvider) {
                        rootProvider = rootParent
                        break
                    }
                    rootParent = rootParent.parentFragment
                }
                if (rootProvider == null) {
                    val activity = fragment.activity
                    rootProvider = if (activity is ComponentProvider) {
                        activity
                    } else {
                        (activity?.application as AppComponentProvider?)?.appComponent() as? ComponentProvider
                            ?: throw NoSuchElementException(
                                String.format(
                                    Locale.getDefault(),
                                    "No " + ComponentProvider::class.java.simpleName + " was found for %s",
                                    PromoDetailsFragment::class.java.canonicalName,
                                )
                            )
                    }
                }
                // The hard cast requires the found provider's component to be a RootComponentImpl,
                // otherwise ClassCastException is thrown.
                val rootActivity = rootProvider.component as RootComponentImpl

                val controller = fragment.requireNavigationController(true
                )

                // A new component is built on every invoke with type 0; nothing here caches it.
                return PromoDetailsComponent(
                    factory,
                    rootActivity,
                    fragment,
                    promoId,
                    controller,
                )
            }

            else -> {
                // Every type other than 0 lands here, so both 1 and -1 return the Boolean
                // isSelectable of the same promo argument.
                return (fragment.promoIdLazy.value as Selectable).isSelectable()
            }
        }
    }
}
