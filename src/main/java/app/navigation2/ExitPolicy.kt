package app.navigation2

/**
 * How a screen is opened (Navigation, TabNavigation, RootNavigation, BottomSheet, ...): AppRouter reads it when it
 * launches the screen. dropChain clears the router's chain before the screen replaces it, replace swaps the current
 * screen instead of adding on top, showAnimation animates the change.
 */
abstract class ExitPolicy {
    open val dropChain: Boolean get() = false
    open val replace: Boolean get() = false
    open val showAnimation: Boolean get() = true
    abstract val sharedTransitionParams: SharedTransitionParams?
    val exitAllowed: Boolean = true

    open fun allowsExit(): Boolean = exitAllowed

    val chainState: SharedTransitionParams? get() = sharedTransitionParams

    val isEnabled: Boolean get() = showAnimation

    val isPending: Boolean get() = replace

    val isPostponed: Boolean get() = dropChain
}
