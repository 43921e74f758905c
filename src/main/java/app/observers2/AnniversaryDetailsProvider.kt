/*
 * Builds values for the anniversary details screen on demand, with the integer type choosing which
 * value. Type 0 finds the screen's dependency component and wraps it, the fragment, its navigation
 * controller and its screen args into a view model provider. Any other type returns the white
 * color resolved against the fragment's context. Both branches need the fragment to be attached.
 */
package app.observers2

import androidx.fragment.app.Fragment
import app.viewmodel.factory.AnniversaryDetailsViewModelProvider
import app.contract.AppComponentProvider
import extensions.colorOf
import java.util.Locale
import navigation.requireNavigationController
import ru.av.avanniversary.screens.details.view.AvAnniversaryDetailsFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.R
import scope.AvAnniversaryDetailsComponentScopeProvider

class AnniversaryDetailsProvider(
    private val fragment: AvAnniversaryDetailsFragment,
    private val type: Int
) : () -> Any {

    /**
     * The result is typed Any, so callers must cast it to the value their type produces.
     */
    override fun invoke(): Any {
        when (type) {
            // Builds the view model provider for the details screen
            0 -> {
                val args = fragment.screenArgs

                // Searches the fragment and its parents, then the activity, then the application
                var scopeProvider: Any? = null
                var current: Fragment? = fragment
                // The nearest ancestor wins. If both the fragment and its parent implement the
                // scope provider, the fragment itself is used.
                while (current != null) {
                    if (current is AvAnniversaryDetailsComponentScopeProvider) {
                        scopeProvider = current
                        break
                    }
                    current = current.parentFragment
                }
                if (scopeProvider == null) {
                    // A detached fragment has a null activity. That makes the application lookup
                    // null and leads to the NoSuchElementException below.
                    val activity = fragment.activity
                    scopeProvider = if (activity is AvAnniversaryDetailsComponentScopeProvider) {
                        activity
                    } else {
                        // An application that is not an AppComponentProvider or not an App fails
                        // with a ClassCastException instead of the NoSuchElementException.
                        val appComponentProvider = activity?.application as AppComponentProvider?
                        (appComponentProvider as App?)?.appComponent
                            ?: throw NoSuchElementException(
                                String.format(
                                    Locale.getDefault(),
                                    "No " + AvAnniversaryDetailsComponentScopeProvider::class.java.simpleName + " was found for %s",
                                    AvAnniversaryDetailsFragment::class.java.canonicalName
                                )
                            )
                    }
                }

                // An appComponent taken from the application must also implement the scope
                // provider, or this cast throws.
                val dependencies = (scopeProvider as AvAnniversaryDetailsComponentScopeProvider).component
                val navController = requireNavigationController(fragment, true)

                return AnniversaryDetailsViewModelProvider(
                    dependencies,
                    fragment,
                    navController,
                    args
                )
            }

            // Background color
            else -> {
                // requireContext throws if the fragment is not attached to a context.
                val context = fragment.requireContext()
                return colorOf(R.color.white_100, context)
            }
        }
    }
}
