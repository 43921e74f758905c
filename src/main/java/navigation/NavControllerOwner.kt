package navigation

import app.navigation2.AppRouter
import app.navigation2.ChainAction
import app.settings3.Marker

/** A host that owns the router; NavHostActivity attaches it to the host's container between start and stop. */
interface NavControllerOwner : ChainAction, ContainerHost {
    var navController: AppRouter

    override fun getNextStep(): Marker = navController

    override fun getOrder(): Int = containerId
}
