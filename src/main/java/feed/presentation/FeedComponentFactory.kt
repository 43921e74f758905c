/*
 * Serves as a no-argument function whose result depends on mode. Mode 0 builds a FeedComponent for
 * the given FeedFragment, and any other mode asks the fragment's view model to reload. To build
 * the component it runs three similar lookups, each walking up from the fragment through its
 * parent fragments before falling back to the hosting activity and then the application's
 * appComponent. These lookups supply the feed dependencies, the root component and the activity
 * component, which go with new modules and the fragment into FeedComponent.
 */
package feed.presentation

import activityprovider.ActivityComponentProvider
import app.contract.AppComponentProvider
import commonmodule.CommonModule
import coremodule.CoreModule
import feedcomponent.FeedComponent
import feedevents.FeedReload
import feedholder.FeedDependenciesHolder
import feedmodule.FeedModule
import rootprovider.RootComponentProvider

import androidx.fragment.app.Fragment

import java.util.Locale
import java.util.NoSuchElementException

import ru.av.feature.feed.screens.feed.view.FeedFragment
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App

public class FeedComponentFactory(
    private val fragment: FeedFragment,
    private val mode: Int
) : () -> Any {
    /**
     * Returns a FeedComponent in mode 0 and Unit otherwise, so callers must know the mode before
     * casting the result.
     */
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // Fails if the fragment's view has not been created yet
                fragment.viewLifecycleOwner

                // Look for the holder among parent fragments, then the activity, then the application
                var parent: Fragment? = fragment
                var found: Any?
                while (true) {
                    // A null parent means the walk has passed the top-level fragment, so the
                    // activity and then the application are tried last.
                    if (parent == null) {
                        val activity = fragment.activity
                        found = activity
                        if (found !is FeedDependenciesHolder) {
                            val provider = activity?.application as AppComponentProvider?
                            found = (provider as App?)?.appComponent()
                            // A null result means neither the activity nor the application could
                            // supply anything, so the lookup fails with NoSuchElementException
                            // naming FeedFragment.
                            if (found == null) {
                                throw NoSuchElementException(
                                    String.format(
                                        Locale.getDefault(),
                                        "No ${FeedDependenciesHolder::class.java.simpleName} was found for %s",
                                        FeedFragment::class.java.canonicalName
                                    )
                                )
                            }
                        }
                        break
                    }
                    // The nearest match wins: a child fragment that implements the holder is used
                    // even if its parent also implements it.
                    if (parent is FeedDependenciesHolder) {
                        found = parent
                        break
                    }
                    // parentFragment is null for a fragment attached directly to the activity,
                    // which ends the fragment walk.
                    parent = parent.parentFragment
                }
                val dependencies = (found as FeedDependenciesHolder).feedDependencies.value

                var rootParent: Fragment? = fragment
                var rootFound: Any?
                while (true) {
                    if (rootParent == null) {
                        val activity = fragment.activity
                        rootFound = activity
                        if (rootFound !is RootComponentProvider) {
                            val provider = activity?.application as AppComponentProvider?
                            rootFound = (provider as App?)?.appComponent()
                            // Unlike the first lookup, the application component must also
                            // implement RootComponentProvider, or the lookup fails.
                            if (rootFound == null || rootFound !is RootComponentProvider) {
                                throw NoSuchElementException(
                                    String.format(
                                        Locale.getDefault(),
                                        "No ${RootComponentProvider::class.java.simpleName} was found for %s",
                                        FeedFragment::class.java.canonicalName
                                    )
                                )
                            }
                        }
                        break
                    }
                    if (rootParent is RootComponentProvider) {
                        rootFound = rootParent
                        break
                    }
                    rootParent = rootParent.parentFragment
                }
                // The provider is read through RootActivity, so the object found must be that
                // activity for the cast to succeed.
                val rootComponent = (rootFound as RootActivity).rootComponent()

                var activityParent: Fragment? = fragment
                var activityFound: Any?
                while (true) {
                    if (activityParent == null) {
                        val activity = fragment.activity
                        activityFound = activity
                        if (activityFound !is ActivityComponentProvider) {
                            val provider = activity?.application as AppComponentProvider?
                            activityFound = (provider as App?)?.appComponent()
                            if (activityFound == null || activityFound !is ActivityComponentProvider) {
                                throw NoSuchElementException(
                                    String.format(
                                        Locale.getDefault(),
                                        "No ${ActivityComponentProvider::class.java.simpleName} was found for %s",
                                        FeedFragment::class.java.canonicalName
                                    )
                                )
                            }
                        }
                        break
                    }
                    if (activityParent is ActivityComponentProvider) {
                        activityFound = activityParent
                        break
                    }
                    activityParent = activityParent.parentFragment
                }
                // As with the root lookup, the provider must be a RootActivity for
                // activityComponent() to be reached.
                val activityComponent = (activityFound as RootActivity).activityComponent()

                // Each mode-0 call creates new module instances and a new FeedComponent.
                return FeedComponent(
                    CoreModule(18),
                    FeedModule(),
                    CommonModule(),
                    dependencies,
                    rootComponent,
                    activityComponent,
                    fragment
                )
            }
            else -> {
                // This branch never reads viewLifecycleOwner, so unlike mode 0 it does not need
                // the fragment's view to exist.
                fragment.viewModel.onEvent(FeedReload)
                return Unit
            }
        }
    }
}
