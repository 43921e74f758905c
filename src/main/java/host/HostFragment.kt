package host

import bottomsheet.FragmentHostContract
import navigation.NavigationManager

/** A screen with its own router for the screens inside it; it handles the back key itself. */
interface HostFragment : FragmentHostContract {
    val navController: NavigationManager
}
