package carttab.state

import ru.av.vkusomania.R

/**
 * The main screen's five tabs: the bottom bar's menu item, the name of the tab's screen (what the
 * router reports when a navigation completes, NavigationComplete.currentRouteId) and the tab's
 * icon animation, if it has one.
 */
enum class MainTab(val menuItemId: Int, val actionId: String, val animationRes: Int?) {
    FEED(R.id.menuItemFeed, "FEED", null),
    CATALOG(R.id.menuItemCatalog, "CATALOG", null),
    CART(R.id.menuItemCart, "CART", null),
    PROFILE(R.id.menuItemBonuses, "LOYALTY_FEED", null),
    MORE(R.id.menuItemMore, "MoreFragment", null),
}
