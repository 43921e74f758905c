package storelocatordi

import app.navigation2.ChainAction
import app.settings3.Marker
import filters.FilterDependencies
import filters.FilterDependenciesProvider
import navigation.ContainerHost

/**
 * The store locator host: it hands its graph to the screens it opens (the filters sheet takes it as its
 * dependencies), and its own router, which shows them in its container, is its next step.
 */
interface StoreLocatorHost : ChainAction, ContainerHost, FilterDependenciesProvider {
    fun getComponent(): FilterDependencies

    override fun getFilterDependencies(): FilterDependencies = getComponent()

    fun getNavController(): Marker

    fun openSearch()

    override fun getNextStep(): Marker = getNavController()

    override fun getOrder(): Int = containerId
}
