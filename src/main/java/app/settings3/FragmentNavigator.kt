/*
 * Drives fragment navigation in one container. addFragment and replaceFragment add a
 * FragmentChainStep's fragment to the caller's transaction and return a QueuedOperation describing
 * it. The fragment is tagged with its screen name, which is the id the other methods later look
 * up. popBackStack drops entries whose fragment is gone, then undoes the last entry only when
 * backStack holds more than maxSize entries. It then notifies routeListener with the new top id,
 * and after non-sheet pops it asks the shared backHandler to dismiss a visible bottom sheet.
 */
package app.settings3

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.deque.BackStack
import app.navigation2.ChainAction
import app.navigation2.FragmentChainStep
import app.navigation2.SharedTransitionParams
import app.queue.operation.NavigationAction
import app.queue.operation.QueuedOperation
import app.util.view.ViewUtils2
import ru.av.vkusomania.R

class FragmentNavigator(
    val fragmentManager: FragmentManager,
    private val containerId: Int,
    val backStack: BackStack,
    val routeListener: RouterViewHost?,
    private val maxSize: Int,
    private val navigationHost: ChainAction,
) : NavigationHandler {

    companion object {
        /**
         * Parses the name of the top FragmentManager back-stack entry as ACTION(id), with ACTION
         * matching OPERATION_PATTERN and id made of word characters. Returns null for an empty
         * stack, an unnamed entry or a non-matching name; valueOf throws if the matched text is
         * not a NavigationAction constant.
         */
        fun parseBackStackEntry(fm: FragmentManager): QueuedOperation? {
            val entry = (0 until fm.backStackEntryCount).mapTo(mutableListOf()) { fm.getBackStackEntryAt(it) }.lastOrNull()
            val name = entry?.name ?: return null
            val op = Regex("(${QueuedOperation.OPERATION_PATTERN})\\((\\w+)\\)").find(name)?.groupValues?.let {
                QueuedOperation(operation = NavigationAction.valueOf(it[1]),
                    id = it[2])
            }
            return op
        }
    }

    val backHandler = BottomSheetBackHandler(backStack, fragmentManager, navigationHost)

    fun popBottomSheets() {
        // A pop that leaves backStack no smaller ends the loop; otherwise it would spin forever
        // once the stack is at maxSize or the state is saved, because popBackStack then removes
        // nothing.
        while ((backStack.peekLast() as? QueuedOperation)?.operation == NavigationAction.BOTTOM_SHEET) {
            val sizeBefore = backStack.size
            popBackStack(false)
            if (backStack.size >= sizeBefore) break
        }
    }

    fun addFragment(
        transaction: FragmentTransaction,
        v: FragmentChainStep,
        animated: Boolean
    ): QueuedOperation {
        if (animated) {
            // The order is enter, exit, popEnter, popExit; setCustomAnimations only affects
            // operations added after it, so it must come before add or replace.
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
        }
        transaction.add(containerId, v.getFragment(), v.getScreenName())
        return QueuedOperation(NavigationAction.ADD, v.getScreenName())
    }

    fun replaceFragment(
        transaction: FragmentTransaction,
        v: FragmentChainStep,
        animated: Boolean,
        sharedParams: SharedTransitionParams?
    ): QueuedOperation {
        if (animated) {
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
        }
        val fragment = v.getFragment()

        if (sharedParams != null) {
            // The source of the shared element is the first fragment in the manager that shows a
            // view (a headless one, such as Play services' lifecycle fragment, has none), else the host.
            val source = fragmentManager.fragments.firstOrNull { it.view != null } ?: navigationHost as? Fragment
            // Shared elements are set up only when at least one transition is given and a source
            // fragment with a view exists.
            if ((sharedParams.enterSharedTransition != null || sharedParams.returnSharedTransition != null) && source != null) {
                fragment.sharedElementEnterTransition = sharedParams.enterSharedTransition
                fragment.sharedElementReturnTransition = sharedParams.returnSharedTransition

                if (sharedParams.postponeTransition) {
                    // The new fragment's enter transition waits until it calls
                    // startPostponedEnterTransition.
                    fragment.postponeEnterTransition()
                }

                // The first view in the source hierarchy with a non-blank transitionName is the
                // shared element. Its name is reused as the target name, so the entering fragment
                // needs a view with the same transitionName.
                val sourceSharedView = ViewUtils2.flattenViews(source.requireView())
                    .firstOrNull { !(it as View).transitionName.isNullOrBlank() } as? View

                if (sourceSharedView != null) {
                    if (sharedParams.postponeTransition) {
                        // Pins the enclosing FragmentContainerView to its current pixel height, so
                        // the container keeps its size while the postponed fragment is not yet
                        // laid out.
                        var container: View? = sourceSharedView
                        while (container != null && container !is FragmentContainerView) {
                            container = container.parent as? View
                        }
                        if (container != null) {
                            val lp = container.layoutParams
                            lp.height = container.height
                            container.layoutParams = lp
                        }
                    }
                    transaction.addSharedElement(sourceSharedView, sourceSharedView.transitionName)
                }
                // Shared-element and postponed transitions need reordering allowed in the
                // transaction.
                transaction.setReorderingAllowed(true)
            }
        }

        transaction.replace(containerId, fragment, v.getScreenName())
        return QueuedOperation(NavigationAction.REPLACE, v.getScreenName())
    }

    fun popBackStack(notify: Boolean): Boolean {
        val fm = fragmentManager

        // Iterates over a copy so entries can be removed from backStack during the loop.
        backStack.toList().forEach { entry ->
            val e = entry as QueuedOperation
            if (fm.findFragmentByTag(e.id) == null) backStack.remove(e)
        }

        var notified = false

        // Example: with maxSize 1, a stack of 2 entries pops the last one, while a stack of 1 does
        // nothing and returns false. Popping after the state is saved would throw.
        if (backStack.size > maxSize && !fm.isStateSaved) {
            val removed = backStack.pollLast() as QueuedOperation?

            if (removed != null) {
                when (removed.operation) {
                    NavigationAction.REPLACE, NavigationAction.ADD -> {
                        // Both calls pop the entry named by the operation's string form,
                        // inclusive. popBackStack is queued, while popBackStackImmediate has
                        // finished before returning.
                        if (!notify) {
                            val tag = removed.toString()
                            fm.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        } else {
                            fm.popBackStackImmediate(removed.toString(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                        notified = true
                    }
                    NavigationAction.BOTTOM_SHEET -> {
                        val bottomSheetId = removed.id
                        val previous = backStack.peekLast() as? QueuedOperation

                        // Removes the sheet and shows the previous entry. A sheet that is a dialog is
                        // dismissed (hiding its fragment leaves its window open), which is a change.
                        val sheet = fm.findFragmentByTag(bottomSheetId)
                        if (sheet is DialogFragment && !sheet.isRemoving) {
                            sheet.dismiss()
                            notified = true
                        }
                        // The hide is committed only together with showing the previous fragment,
                        // so nothing is committed when that fragment is missing.
                        if (previous != null && !fm.isStateSaved && !fm.isDestroyed) {
                            val transaction = fm.beginTransaction()
                            if (sheet !is DialogFragment) sheet?.let { transaction.hide(it) }
                            fm.findFragmentByTag(previous.id)?.let {
                                transaction.show(it)
                                transaction.commit()
                                notified = true
                            }
                        }
                    }
                    NavigationAction.DIALOG -> {
                        val bottomSheetId = removed.id
                        val dialog = fm.findFragmentByTag(bottomSheetId) as? DialogFragment
                        if (dialog?.isRemoving == false) {
                            dialog.dismiss()
                            val dialogChildFm = dialog.parentFragmentManager
                            // Runs the dismissal now, so the dialog is gone before routeListener
                            // is called.
                            dialogChildFm.executePendingTransactions()
                            notified = true
                        } else {
                            // When the dialog is already gone or removing, a BOTTOM_SHEET entry on
                            // top of the FragmentManager stack is popped instead. notified then
                            // reflects whether anything was popped.
                            val peek = parseBackStackEntry(fm)
                            if (peek?.operation == NavigationAction.BOTTOM_SHEET) {
                                notified = fm.popBackStackImmediate()
                            }
                        }
                    }
                    NavigationAction.SHOW -> Unit
                }

                // Example: after popping REPLACE(b) from [ADD(a), REPLACE(b)], the listener
                // receives "a".
                val top = backStack.peekLast() as? QueuedOperation
                val topId = top?.id
                if (notified && topId != null) {
                    routeListener?.let {
                        it.onNavigationComplete(topId)
                    }
                }

                if (removed.operation != NavigationAction.BOTTOM_SHEET) {
                    val bottomSheetBackHandler = backHandler
                    val runnable = Runnable { bottomSheetBackHandler.dismissBottomSheet() }
                    // Posted to the main looper, so it runs on the main thread after this call
                    // returns, at least 100 ms later.
                    Handler(Looper.getMainLooper()).postDelayed(runnable, 100L)
                }
            }
        }

        return notified
    }

    fun onBack() {
        backHandler.dismissBottomSheet()
    }
}
