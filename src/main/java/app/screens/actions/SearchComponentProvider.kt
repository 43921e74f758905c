/*
 * With caseIndex 0 this reports whether the search fragment is hidden; with any other value it
 * builds a new SearchComponent. To build it, the code looks up two owners from the fragment's host
 * hierarchy. One gives the parent dependencies and the other is the root activity that holds the
 * activity component. Each lookup climbs the parentFragment chain first, then tries the activity,
 * then the application's component holder. A lookup that finds nothing throws
 * NoSuchElementException naming the missing type. Returning Any lets the Boolean and the component
 * share one function type.
 */
package app.screens.actions

import androidx.fragment.app.Fragment
import appcore.ComponentApplication
import dependencies.DependenciesProvider
import java.util.Locale
import java.util.NoSuchElementException
import roothost.RootComponentOwner
import ru.av.feature.catalog.screens.search.view.SearchFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import search.component.SearchComponent

// caseIndex 0 reports whether the fragment is hidden, any other value builds the search component
class SearchComponentProvider(
    private val fragment: SearchFragment,
    private val caseIndex: Int
) : () -> Any {

    override fun invoke(): Any {
        when (caseIndex) {
            // Returns a boxed Boolean, which callers have to cast back.
            0 -> return fragment.isHidden
            else -> { }
        }
        // Looks through the parent fragments, then the activity, then the application
        val componentHolder = run {
            // The walk starts at the fragment itself, so a search fragment that is itself a
            // DependenciesProvider is used directly.
            var nextParent: Any? = fragment
            var found: Any? = null
            outer@ while (true) {
                // The loop reaches here only after the top fragment's parentFragment turns out to
                // be null.
                if (nextParent == null) {
                    val activity = fragment.activity
                    nextParent = activity
                    // If the activity is not a provider, the application's component holder is
                    // used instead. That holder is accepted without checking its type.
                    if (nextParent !is DependenciesProvider) {
                        val app = activity?.application as ComponentApplication?
                        nextParent = app?.let { (it as App).componentHolder() }
                    }
                    found = nextParent
                    break@outer
                }
                if (nextParent is DependenciesProvider) { found = nextParent; break@outer }
                // A non-Fragment parent gives null here, which sends the next pass to the activity
                // fallback.
                nextParent = (nextParent as? Fragment)?.parentFragment
            }
            // found is null only when there is no activity or the application gives no holder.
            found ?: throw NoSuchElementException(
                String.format(
                    Locale.getDefault(),
                    "No %s was found for %s",
                    DependenciesProvider::class.java.simpleName,
                    SearchFragment::class.java.canonicalName,
                )
            )
        }
        // The cast assumes the holder found really implements DependenciesProvider.
        val parentComponent = (componentHolder as DependenciesProvider).dependencies()

        val activityComponent = run {
            var nextParent: Any? = fragment
            var found: Any? = null
            outer@ while (true) {
                // This second walk is the same as the first but searches for RootComponentOwner.
                if (nextParent == null) {
                    val activity = fragment.activity
                    nextParent = activity
                    if (nextParent !is RootComponentOwner) {
                        val app = activity?.application as ComponentApplication?
                        val home = app?.let { (it as App).componentHolder() }
                        // Unlike the first lookup, the application holder is checked here. If it
                        // is missing or not a RootComponentOwner, found stays null and the throw
                        // below runs.
                        if (home == null || home !is RootComponentOwner) {
                            found = null
                            break@outer
                        }
                        nextParent = home
                    }
                    found = nextParent
                    break@outer
                }
                if (nextParent is RootComponentOwner) { found = nextParent; break@outer }
                nextParent = (nextParent as? Fragment)?.parentFragment
            }
            found ?: throw NoSuchElementException(
                String.format(
                    Locale.getDefault(),
                    "No %s was found for %s",
                    RootComponentOwner::class.java.simpleName,
                    SearchFragment::class.java.canonicalName,
                )
            )
        }
        val host = activityComponent as RootComponentOwner
        // The activity component is read from RootActivity, so the owner found must be that
        // activity. A different RootComponentOwner fails this cast.
        return SearchComponent(parentComponent, (host as RootActivity).component, fragment)
    }
}
