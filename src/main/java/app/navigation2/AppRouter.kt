/*
 * Routes navigation commands for one fragment or activity host. While no host is attached, launch,
 * exit and drop commands are stored, then replayed in arrival order once attachNavHost has built a
 * FragmentNavigator. For a launch, executeCommand picks the router whose navigator performs it,
 * runs a fragment transaction or shows a bottom sheet, and records the resulting QueuedOperation
 * in that navigator's back stack. An exit pops that stack, then opens a postponed route, hands
 * over to a parent router or finishes the activity. detachNavHost keeps the back stack for the
 * next attach, and screenEvents reports attach and detach.
 */
package app.navigation2

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.deeplink.DeepLink
import app.deque.BackStack
import app.error3.LogLevel
import app.error3.Logger2
import app.extensions.openBrowser
import app.extensions.openScreen
import app.queue.operation.NavigationAction
import app.queue.operation.QueuedOperation
import io.reactivex.rxjava3.processors.BehaviorProcessor
import app.reference.WeakReferenceEntry
import app.settings3.FragmentNavigator
import app.settings3.Marker
import app.settings3.NavigationFactory
import bottomsheet.BottomSheetConfig
import java.lang.ref.WeakReference
import java.util.LinkedList
import ru.av.widgets.bottomsheet.basebottomsheet.BaseBottomSheetDialog

class AppRouter(
    internal val navigatorFactory: NavigationFactory = NavigationFactory(),
    private val onBackPressedAction: (Any) -> Unit = {},
    private val deepLinkHandler: DeepLinkParser? = null,
) : Marker {
    internal var navigator: FragmentNavigator? = null
    internal var navHost: ChainAction? = null
    // Screens to open later, taken from the front one at a time when an Exit with launchPostponed
    // runs. A launch appends its routes to the queue of the router that performed it, which is not
    // necessarily this one.
    val postponedRoutes = LinkedList<Pair<ScreenKey, ExitPolicy>>()
    internal var activityRef: WeakReference<FragmentActivity>? = null
    // Filled from the navigator's back stack on detach and passed to the factory on the next
    // attach, so the new navigator starts from the stack the old one left.
    internal var savedBackStack: BackStack? = null

    // A BehaviorProcessor replays its latest value, so a late subscriber to screenEvents still
    // sees the current state.
    private val stateSubject = BehaviorProcessor.createDefault(CartSnapshot.DESTROYED)

    /** The nav host's state: RESUMED while a host is attached, PAUSED once it is detached (DESTROYED before any). */
    val screenEvents: io.reactivex.rxjava3.core.Flowable<CartSnapshot> get() = stateSubject

    // Commands that arrived while no host or navigator was available; flushPendingCommands replays
    // them and then empties the list.
    private val pendingCommands = ArrayList<ChainResult>()

    /**
     * Привязывает AppRouter к navHost и выполняет отложенные команды.
     */
    internal fun attachNavHost(navHost: Fragment) {
        // requireActivity throws if the fragment is not attached to an activity, so this must be
        // called once the host is attached.
        val activity = navHost.requireActivity()
        activityRef = WeakReference(activity)
        // The host must implement ChainAction; any other fragment makes this cast throw.
        this.navHost = navHost as ChainAction

        // The navigator holds the host only through a weak reference and is seeded with the back
        // stack saved by the last detach, or null on the first attach.
        this.navigator = navigatorFactory.createNavigator(
            navHost,
            WeakReferenceEntry(0, WeakReference(navHost)),
            savedBackStack,
        )
        // The replay must come after the navigator is assigned, because queued exit and drop
        // commands run against it.
        flushPendingCommands()
    }

    /**
     * Отвязывает AppRouter от navHost.
     *
     * После detach команды попадают в очередь ожидания.
     */
    internal fun detachNavHost() {
        activityRef = null
        navHost = null
        // Taken before the navigator is cleared; otherwise the stack would be lost together with
        // it.
        savedBackStack = navigator?.backStack
        navigator = null
        stateSubject.onNext(CartSnapshot.PAUSED)
    }

    // The fragmentNavigator argument is used only by Exit and DropChain. A launch uses the
    // navigator of the router it selects, and a browser launch needs only the activity, so it is
    // never queued and does nothing without one.
    fun executeCommand(fragmentNavigator: FragmentNavigator?, command: ChainResult) {
        val pending = pendingCommands

        when (command) {
            is LaunchCommand -> {
                val actionProcessor = navHost
                if (actionProcessor == null) {
                    pending.add(command)
                    return
                }
                // Chooses the router that performs the launch. Local uses the host's own router,
                // and Tab uses the host, its nearest ChainActionVariant ancestor, or else the
                // activity. Navigation uses the nearest controller for a fragment host, and Root
                // uses the root controller. Other types, and Navigation from a host that is not
                // ChainActionWithExit, use this router. A null result is logged further down and
                // stops the launch.
                val nextStep: Marker? = when (command.launchType) {
                    is LocalNavigation ->
                        (actionProcessor as? ChainActionWithExit)?.nextStep
                    is TabNavigation -> {
                        if (actionProcessor is ChainActionVariant) {
                            actionProcessor.nextStep
                        } else {
                            // ближайший родительский фрагмент с вкладками, иначе activity
                            var tabHost: ChainAction? = null
                            if (actionProcessor is Fragment) {
                                var parent = actionProcessor.parentFragment
                                while (parent != null) {
                                    if (parent is ChainActionVariant) {
                                        tabHost = parent as ChainAction
                                        break
                                    }
                                    parent = parent.parentFragment
                                }
                                if (tabHost == null) {
                                    tabHost = actionProcessor.activity as? ChainAction
                                }
                            }
                            tabHost?.nextStep
                        }
                    }
                    is Navigation ->
                        (if (actionProcessor is ChainActionWithExit) {
                            if (actionProcessor is Fragment) {
                                actionProcessor.findNavigationController(false)?.nextStep
                            } else {
                                actionProcessor.nextStep
                            }
                        } else {
                            this
                        })
                    is RootNavigation -> {
                        val nc = if (actionProcessor is Fragment) {
                            actionProcessor.findRootNavigationController()
                        } else {
                            actionProcessor
                        }
                        nc?.nextStep
                    }
                    else -> this
                }
                val screen = command.screen
                // Other screen kinds return here without any transaction and without recording the
                // command's postponed routes.
                if (screen !is FragmentChainStep) {
                    return
                }
                val routes = command.postponedRoutes
                val launchOption = command.launchType
                // Bottom sheets are closed on this router's navigator, which may differ from the
                // one that performs the tab switch.
                if (launchOption is TabNavigation) {
                    this.navigator?.popBottomSheets()
                }
                // A null step stays null and is logged below, but a Marker that is not an
                // AppRouter makes this cast throw.
                val router = nextStep as AppRouter?
                val navigator = router?.navigator
                if (router == null || navigator == null) {
                    Logger2.log(LogLevel.ERROR, null, "Nav controller не был найден, либо navigator отсутствует")
                    return
                }
                val fragmentManager = navigator.fragmentManager
                // Committing after the manager has saved its state throws, so the transaction is
                // skipped then; the postponed routes are still recorded.
                if (!fragmentManager.isStateSaved && !fragmentManager.isDestroyed) {
                    val ft = fragmentManager.beginTransaction()

                    // Show-style launches hide and show fragments in the container instead of
                    // stacking transactions.
                    val isShow = launchOption is TabNavigation || launchOption is Show

                    val op: QueuedOperation? = if (isShow) {
                        val modal = launchOption.isPostponed
                        val backStack = navigator.backStack
                        // The fragment now on screen is found through the tag of the newest SHOW
                        // entry in the navigator's back stack.
                        val queuedOperation = backStack.lastOrNull { it?.operation == NavigationAction.SHOW }
                        val fragment = if (queuedOperation != null) {
                            fragmentManager.findFragmentByTag(queuedOperation.id)
                        } else {
                            null
                        }
                        val target = fragmentManager.findFragmentByTag(screen.getScreenName())

                        if (fragment != target && fragment != null) {
                            ft.hide(fragment)
                        }
                        // A switch to another tab closes the screens opened over the tab it leaves, which share this container.
                        while (launchOption is TabNavigation && fragment != target &&
                            (backStack.peekLast() as? QueuedOperation)?.operation.let { it == NavigationAction.ADD || it == NavigationAction.REPLACE }) {
                            fragmentManager.popBackStack(backStack.pollLast().toString(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                        // No existing target means a fresh add. With isPostponed, the old instance
                        // is swapped for a new one. A hidden target is shown again. A target that
                        // is already on screen records nothing.
                        if (target == null) {
                            navigator.addFragment(ft, screen, false)
                            QueuedOperation(NavigationAction.SHOW, screen.getScreenName())
                        } else if (modal) {
                            // The removal waits in ft until the final commit, while the new
                            // instance is added through a second transaction that commits at once.
                            ft.remove(target)
                            val ft1 = fragmentManager.beginTransaction()
                            navigator.addFragment(ft1, screen, false)
                            ft1.commitNow()

                            QueuedOperation(NavigationAction.SHOW, screen.getScreenName())
                        } else if (fragment != target) {
                            ft.show(target)

                            val backHandler = navigator.backHandler
                            // The bottom sheet is dismissed 100 ms later on the main thread rather
                            // than during this transaction.
                            Handler(Looper.getMainLooper()).postDelayed(
                                { backHandler.dismissBottomSheet() },
                                100,
                            )

                            QueuedOperation(NavigationAction.SHOW, screen.getScreenName())
                        } else
                            null
                    } else if (launchOption is BottomSheet) {
                        // The dialog gets the screen's fragment as content and the screen name as
                        // its tag. It is shown through the manager, so ft carries no change for
                        // it.
                        val bottomSheetConfig = BottomSheetConfig()
                        bottomSheetConfig.styleRes = launchOption.styleRes
                        bottomSheetConfig.isFullScreen = launchOption.fullScreen
                        bottomSheetConfig.hasSwiper = launchOption.hasSwiper
                        bottomSheetConfig.isCancelable = launchOption.isCancelable

                        val bottomSheetDialog: BaseBottomSheetDialog = BaseBottomSheetDialog.newInstance(bottomSheetConfig)
                        bottomSheetDialog.setContentFragment(screen.getFragment())
                        bottomSheetDialog.show(fragmentManager, screen.getScreenName())

                        QueuedOperation(NavigationAction.BOTTOM_SHEET, screen.getScreenName())
                    } else if (launchOption.isPostponed) {
                        val newFlow = launchOption.isEnabled
                        val chainState = launchOption.sharedTransitionParams
                        navigator.popBottomSheets()
                        val backStack = navigator.backStack
                        val entry = backStack.pollFirst()
                        if (entry != null) {
                            val backStackName = entry.toString()
                            fragmentManager.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            backStack.clear()
                        }
                        // For the replace and add branches, the operation to record is whatever
                        // the navigator returns.
                        navigator.replaceFragment(ft, screen, newFlow, chainState)
                    } else if (launchOption.isPending) {
                        val shouldAllow = launchOption.isEnabled
                        val chainState = launchOption.sharedTransitionParams

                        navigator.replaceFragment(ft, screen, shouldAllow, chainState)
                    } else {
                        navigator.addFragment(ft, screen, launchOption.isEnabled)
                    }

                    // Once the manager is destroyed, nothing is committed, recorded or reported.
                    if (!fragmentManager.isDestroyed) {
                        if (launchOption !is BottomSheet) {
                            navigator.popBottomSheets()
                        }
                        var actualOp = op
                        if (actualOp != null) {
                            // Launch types that do not allow exit are committed but not recorded,
                            // so back navigation skips them.
                            if (!launchOption.allowsExit())
                                actualOp = null
                        }
                        if (actualOp != null) {
                            val backStack = navigator.backStack
                            // When the same operation is already on top, the older record and, if
                            // the manager's top entry matches it, the older transaction are
                            // dropped, so one screen is not stacked twice. Bottom sheets are
                            // exempt.
                            if (actualOp == backStack.peekLast()) {
                                if (launchOption !is BottomSheet) {
                                    backStack.pollLast()
                                    val lastEntry = FragmentNavigator.parseBackStackEntry(fragmentManager)
                                    if (lastEntry != null && lastEntry == actualOp) {
                                        fragmentManager.popBackStack()
                                    }
                                }
                            }
                            // Show and tab switches are recorded only in the navigator's stack,
                            // not in the fragment manager's back stack.
                            if (launchOption !is Show && launchOption !is TabNavigation)
                                ft.addToBackStack(actualOp.toString())
                            backStack.add(actualOp)
                        }

                        // commit is asynchronous, so the listener is told about the screen before
                        // the transaction has run.
                        ft.commit()
                        val routeListener = navigator.routeListener
                        routeListener?.onNavigationComplete(screen.getScreenName())
                    }
                }
                // With replacePostponedRoutes set, the target router's queue is emptied before the
                // new routes are added.
                if (command.replacePostponedRoutes) {
                    router.postponedRoutes.clear()
                }
                router.addPostponedRoutes(routes)

            }
            is Exit -> {
                if (fragmentNavigator != null) {
                    val routes = postponedRoutes
                    // The navigator learns whether a postponed route is waiting only when
                    // launchPostponed is set and the queue is not empty.
                    val postponedRoutes = if (command.launchPostponed) {
                        routes
                    } else {
                        null
                    }
                    // A true result means the navigator handled the back step; the first postponed
                    // route, if any, then opens on the active router.
                    if (fragmentNavigator.popBackStack(postponedRoutes?.isNotEmpty() == true)) {
                        if (command.launchPostponed) {
                            val pendingNavigation = routes.pollFirst()
                            if (pendingNavigation != null) {
                                getActiveRouter()?.openScreen(pendingNavigation.first, pendingNavigation.second)
                            }
                        }
                    } else {
                        // Nothing was left to pop here, so control moves to the enclosing
                        // navigation controller, if one exists.
                        var actionProcessor: ChainAction? = navHost
                        val parentNavController: ChainAction? =
                            (if (actionProcessor is Fragment) {
                                actionProcessor.findNavigationController(true)
                            } else {
                                null
                            })

                        val backStack = fragmentNavigator.backStack
                        val parentRouter = parentNavController?.nextStep
                        // The parent router takes over this router's queued routes and performs
                        // its own exit, and this router's queue and back stack are emptied.
                        if (parentRouter != null) {
                            val router = parentRouter as AppRouter
                            router.addPostponedRoutes(routes.filterNotNull())
                            router.navigateBack(command.launchPostponed)
                            routes.clear()
                            backStack.clear()
                        } else {
                            var navigated = false
                            val postponedRoutes = if (command.launchPostponed) {
                                routes
                            } else {
                                null
                            }
                            if (postponedRoutes != null) {
                                val nextRoute = postponedRoutes.pollFirst()
                                nextRoute?.let {
                                    getActiveRouter()?.let { activeRouter ->
                                        activeRouter.openScreen(it.first, it.second)
                                        navigated = true
                                    }
                                }
                            }

                            // With no parent and no route opened, whether because the queue was
                            // empty or no active router exists, the activity finishes.
                            if (!navigated) {
                                backStack.clear()
                                activityRef?.get()?.finish()
                            }
                        }
                    }
                } else {
                    pending.add(command)
                }
            }

            is LaunchBrowserCommand -> {
                val activity = activityRef?.get()
                activity?.openBrowser(command.uri.toString())
            }

            is DropChain -> {
                if (fragmentNavigator != null) {
                    // The count is taken once before the loop, so each recorded entry is popped a
                    // single time even as the stack shrinks.
                    for (i in 0 until fragmentNavigator.backStack.size) {
                        fragmentNavigator.popBackStack(false)
                    }
                    // navigateBack dispatches an Exit that runs with this router's current
                    // navigator.
                    if (command.exitHost) {
                        navigateBack(command.launchPostponed)
                    }
                } else {
                    pending.add(command)
                }
            }
        }
    }

    // Uses the current navigator, so exit and drop commands sent while detached go to the pending
    // list.
    fun dispatch(command: ChainResult) {
        executeCommand(navigator, command)
    }

    internal fun navigateBack(
        launchPostponed: Boolean,
    ) {
        dispatch(Exit(launchPostponed))
    }

    // clear decides whether the target router's postponed routes are replaced instead of extended.
    fun launch(
        screen: ScreenKey,
        type: ExitPolicy,
        clear: Boolean,
        vararg postponedRoutes: Pair<ScreenKey, ExitPolicy>,
    ) {
        dispatch(
            LaunchCommand(
                screen = screen,
                launchType = type,
                postponedRoutes = postponedRoutes.toList(),
                replacePostponedRoutes = clear
            )
        )
    }

    fun postponeRoutes(vararg postponedRoutes: Pair<ScreenKey, ExitPolicy>) {
        this.postponedRoutes.addAll(postponedRoutes)
    }

    /**
     * Открывает экран по диплинку либо передаёт ссылку в браузер.
     */
    fun handleDeepLink(deepLinkUrl: String, forceDeepLink: Boolean) {
        val uri = Uri.parse(deepLinkUrl)
        uri?.let {
            val parser = deepLinkHandler
            // The browser opens unless a parser exists and the scheme is "appav", or forceDeepLink
            // is set. With forceDeepLink and no parser, nothing happens.
            if ((parser == null || uri.scheme != "appav") && !forceDeepLink) {
                dispatch(LaunchBrowserCommand(uri = it))
            } else if (parser != null) {
                var result: Pair<ScreenKey, ExitPolicy>? = null
                try {
                    val path = uri.path
                    if (path != null) {
                        // A DeepLink entry with exactly this path is tried first through
                        // parseQuery. parsePath is the fallback when no entry matches or the query
                        // yields no route.
                        val entry = DeepLink.entries.firstOrNull { link -> link.path == path }
                        if (entry != null) {
                            result = parser.parseQuery(uri, entry)
                        }

                        if (result == null) {
                            result = parser.parsePath(uri)
                        }
                    }
                } catch (e: Exception) {
                    // A parsing failure is logged and leaves result null, so no screen opens.
                    Logger2.error(e)
                }
                result?.let { route ->
                    openScreen(route.first, route.second)
                }
            }
        }
    }

    // Returns the router of the visible navigation controller. A fragment host searches below
    // itself. An activity host searches its last visible fragment, falling back to itself unless
    // it is ChainActionWithExit. Any other host, or a null one, is used as it stands.
    fun getActiveRouter(): Marker? {
        val junction = navHost

        val nextStep = when {
            junction is Fragment -> {
                junction.findVisibleNavigationController()
            }

            junction is FragmentActivity -> {
                val activeFragment = junction.supportFragmentManager.fragments.lastOrNull { fragment ->
                    fragment.isVisible
                }
                activeFragment?.findVisibleNavigationController()
                    ?: when {
                        junction is ChainActionWithExit -> null
                        else -> junction
                    }
            }

            else -> junction
        }

        return nextStep?.nextStep
    }

    internal fun flushPendingCommands() {
        val pending = pendingCommands
        // Commands replay in arrival order, and the list is cleared afterwards even if no
        // navigator was available to run them.
        if (pending.isNotEmpty()) {
            pending.forEach {
                val navigator = navigator
                if (navigator != null) {
                    executeCommand(navigator, it)
                }
            }
            pending.clear()
        }
        // RESUMED is emitted on every call, including when nothing was pending.
        stateSubject.onNext(CartSnapshot.RESUMED)
    }

    fun addPostponedRoutes(postponedRoutes: List<Pair<ScreenKey, ExitPolicy>>) {
        this.postponedRoutes.addAll(postponedRoutes)
    }
}
