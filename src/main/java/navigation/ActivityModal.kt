package navigation

import app.navigation2.ExitPolicy
import app.navigation2.SharedTransitionParams

/**
 * Opens a screen modally, above the current chain (the punch card list). AppRouter has no branch of its own for it:
 * the screen is added on top of the current one, and back closes it.
 */
class ActivityModal(override val sharedTransitionParams: SharedTransitionParams? = null) : ExitPolicy()
