package storelocatordi

import app.navigation2.ChainAction
import app.settings3.Marker
import filters.FilterDependencies
import navigation.ContainerHost

/**
 * The store locator host: it hands its graph to the screens it opens, and its own router, which
 * shows them in its container, is its next step.
 */
interface StoreLocatorHost : ChainAction, ContainerHost {
    fun getComponent(): FilterDependencies

    fun getNavController(): Marker

    fun openSearch()

    override fun getNextStep(): Marker = getNavController()

    override fun getOrder(): Int = containerId
}
