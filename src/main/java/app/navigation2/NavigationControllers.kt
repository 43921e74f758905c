/*
 * Extension functions find a ChainAction navigation controller for a Fragment by walking its
 * parent fragments, its visible children or its activity. The require variants throw
 * NavigationControllerNotFoundException with the fragment's class name when nothing is found.
 */
package app.navigation2

import androidx.fragment.app.Fragment
import app.settings3.Marker
import ru.av.navigation.base.NavigationControllerNotFoundException

/**
 * Also throws when a controller is found but its getNextStep result is null.
 */
fun Fragment.requireNavigationController(includeWithExit: Boolean): Marker {
    return findNavigationController(includeWithExit)?.getNextStep()
        ?: throw NavigationControllerNotFoundException(this::class.java.simpleName)
}

fun Fragment.requireNavigationControllerAny(): Marker {
    return requireNavigationController(true)
}

/**
 * The nearest ancestor wins, ChainActionWithExit ancestors are skipped unless includeWithExit is
 * true, and the activity is checked last.
 */
fun Fragment.findNavigationController(includeWithExit: Boolean): ChainAction? {
    var parent = parentFragment

    while (parent != null) {
        if (
            parent is ChainAction &&
                (includeWithExit || parent !is ChainActionWithExit)
        ) {
            return parent
        }
        parent = parent.parentFragment
    }

    return activity as? ChainAction
}

/**
 * Prefers the activity. Otherwise, later matches overwrite earlier ones, so the outermost
 * ChainAction among this fragment and its ancestors is returned.
 */
fun Fragment.findRootNavigationController(): ChainAction? {
    return activity as? ChainAction
        ?: run {
            var rootController: ChainAction? = this as? ChainAction
            var parent: Fragment? = parentFragment

            while (parent != null) {
                if (parent is ChainAction) {
                    rootController = parent
                }
                parent = parent.parentFragment
            }
            rootController
        }
}

/**
 * Descends from this fragment through the last visible child at each level until none is visible,
 * and returns the deepest ChainAction that is not ChainActionWithExit.
 */
fun Fragment.findVisibleNavigationController(): ChainAction? {
    var parent: Fragment? = this
    var controller: ChainAction? = null

    while (parent != null) {
        (parent as? ChainAction)
            .let { if (it is ChainActionWithExit) null else it }
            ?.let { controller = it }

        //находим последний видимый дочерний фрагмент
        parent = parent.childFragmentManager
            .fragments
            .findLast { it.isVisible }
    }

    return controller
}
