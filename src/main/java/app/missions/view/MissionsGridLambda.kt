/*
 * Each invocation builds a fresh object for the missions grid, chosen by kind: either an adapter
 * or a view model provider. The provider needs three things: the fragment's screen arguments, an
 * AppComponent, and the fragment's navigation controller. The AppComponent is found by searching
 * from the fragment up through its parent fragments, then its activity, then the application.
 * Nothing is cached between calls.
 */
package app.missions.view

import androidx.fragment.app.Fragment
import anniversary.missions.AnniversaryMissionAdapter
import anniversary.ui.ViewBindingFactory
import appdependencies.AppComponent
import app.application.ComponentProviderApplication
import app.contract.AppComponentProvider
import app.events2.CarouselActionHandler
import app.model2.AvAnniversaryDetailsScreenArguments
import app.navigation2.NavigationControllers
import missions.MissionsGridViewModelProvider
import java.util.Locale
import java.util.NoSuchElementException
import ru.av.avanniversary.screens.missions.view.MissionsGridFragment
import ru.av.vkusomania.App

class MissionsGridLambda internal constructor(
    private val fragment: MissionsGridFragment,
    private val kind: Int,
) : Function0<Any> {

    override fun invoke(): Any {
        // Only 0 selects the adapter; every other value, including negatives, takes the view model
        // provider branch.
        when (kind) {
            0 -> {
                val actionHandler = fragment.actionProcessor
                val prizeAdapter = ViewBindingFactory.prizeBinder
                val handler = CarouselActionHandler(actionHandler, prizeAdapter)
                return AnniversaryMissionAdapter(handler)
            }

            else -> {
                // The fragment's arguments must be AvAnniversaryDetailsScreenArguments, otherwise
                // this cast throws ClassCastException.
                val screenArguments = fragment.screenArguments.value as AvAnniversaryDetailsScreenArguments
                // Look for the component provider in the fragment hierarchy, then the activity, then the application
                var parent: Fragment? = fragment
                // The search starts at the fragment itself, so a fragment that is an
                // AppComponentProvider supplies its own component.
                var provider: Any? = parent
                while (true) {
                    // Null means the parent chain ran out without finding a provider, so the
                    // activity is tried next.
                    if (provider == null) {
                        val activity = fragment.activity
                        provider = activity
                        if (provider !is AppComponentProvider) {
                            // The application is reached only when the activity is not a provider;
                            // a null activity leaves provider null and ends in the exception
                            // below.
                            val application = activity?.application as ComponentProviderApplication?
                            provider = if (application != null) {
                                (application as App).componentProvider()
                            } else {
                                null
                            }
                            if (provider == null) {
                                val format = "No " + AppComponentProvider::class.java.simpleName + " was found for %s"
                                val message = String.format(
                                    Locale.getDefault(),
                                    format,
                                    MissionsGridFragment::class.java.canonicalName
                                )
                                throw NoSuchElementException(message)
                            }
                        }
                        break
                    }
                    if (provider is AppComponentProvider) {
                        break
                    }
                    // At this point provider equals parent and is not null, so the non-null
                    // assertion cannot fail.
                    parent = parent!!.parentFragment
                    provider = parent
                }
                // The component held by the provider must be an AppComponent; the cast fails
                // otherwise.
                val appComponent = (provider as AppComponentProvider).appComponent.value as AppComponent
                val navigationController = NavigationControllers.requireNavigationController(fragment, true)
                return MissionsGridViewModelProvider(appComponent, fragment, screenArguments, navigationController)
            }
        }
    }
}
