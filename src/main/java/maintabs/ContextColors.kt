package maintabs

import ru.av.vkusomania.R

/**
 * The bottom bar's tabs in their order on the bar (MainFragment adds one menu item each): the menu
 * item id, title, icon and selected icon, the icon animation if the tab has one, and whether the
 * tab starts selected. The More tab carries the unpaid orders' badge (HISTORY_ITEM).
 */
enum class ContextColors(
    val id: Int,
    val titleRes: Int,
    val iconRes: Int,
    val selectedIconRes: Int,
    val animationRes: Int?,
    val isSelected: Boolean,
) {
    FEED_ITEM(R.id.menuItemFeed, R.string.main_tab_title_feed, R.drawable.ic_main_tab, R.drawable.ic_main_tab_selected, null, true),
    CATALOG_ITEM(R.id.menuItemCatalog, R.string.main_tab_title_catalog, R.drawable.ic_main_tab, R.drawable.ic_main_tab_selected, null, false),
    CART_ITEM(R.id.menuItemCart, R.string.main_tab_title_cart, R.drawable.ic_main_tab, R.drawable.ic_main_tab_selected, null, false),
    LOYALTY_ITEM(R.id.menuItemBonuses, R.string.main_tab_title_loyalty, R.drawable.ic_main_tab, R.drawable.ic_main_tab_selected, null, false),
    HISTORY_ITEM(R.id.menuItemMore, R.string.main_tab_title_more, R.drawable.ic_main_tab, R.drawable.ic_main_tab_selected, null, false),
}
