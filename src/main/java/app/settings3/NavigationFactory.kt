/*
 * Creates a FragmentNavigator for a navigation host, taking the FragmentManager from a weakly held
 * fragment or activity. When the referent is gone, no navigator is built and null is returned.
 */
package app.settings3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.deque.BackStack
import app.deque.DequeWrapper
import app.navigation2.ChainAction
import app.reference.WeakReferenceEntry

/**
 * When createNavigator gets no BackStack, navigators fall back to navigationRecordStore, so all
 * such navigators from one factory share that one store.
 */
class NavigationFactory(
    val containerId: Int = 0,
    private val navigationRecordStore: BackStack = DequeWrapper(0),
) {
    fun createNavigator(
        navHost: ChainAction,
        fragmentManagerProvider: WeakReferenceEntry,
        fragmentManager: BackStack?
    ): FragmentNavigator? {
        val index = fragmentManagerProvider.index
        val reference = fragmentManagerProvider.reference

        val childFragmentManager: FragmentManager?

        // Index 0 refers to a fragment, any other index to an activity
        when (index) {
            0 -> {
                childFragmentManager = (reference.get() as Fragment?)?.childFragmentManager
            }

            else -> childFragmentManager = (reference.get() as FragmentActivity?)?.supportFragmentManager
        }

        // A cleared weak reference leaves childFragmentManager null, and control falls through to
        // the null return.
        childFragmentManager?.let {
            // navHost is passed twice: once cast to RouterViewHost, or null if it is not one, and
            // once as itself.
            return FragmentNavigator(
                it,
                navHost.order,
                fragmentManager ?: navigationRecordStore,
                navHost as? RouterViewHost,
                containerId,
                navHost
            )
        }

        return null
    }
}
