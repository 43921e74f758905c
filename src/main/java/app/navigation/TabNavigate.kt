package app.navigation

import app.extensions.openScreen
import app.navigation2.ScreenKey
import app.navigation2.TabNavigation
import app.settings3.Marker

/** What a tab switch sets in its block: [replace] opens the tab afresh (a reselected tab drops its chain). */
class TabOptions {
    var replace: Boolean = false
}

/** Shows the tab [screen] on this router (the main screen's), as DeepLinkResolverImpl opens the tabs: TabNavigation. */
fun Marker.navigate(screen: ScreenKey, options: TabOptions.() -> Unit) {
    openScreen(screen, TabNavigation(dropChain = TabOptions().apply(options).replace))
}
