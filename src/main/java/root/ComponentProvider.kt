package root

import rootdi.RootComponent

/** A host that hands out the root activity's graph, which the screens' graphs look up. */
interface ComponentProvider {
    val component: RootComponent
}
