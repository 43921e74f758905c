package carttab.state

import androidx.annotation.IdRes
import androidx.annotation.RawRes
import ru.av.vkusomania.R

/**
 * The main screen's bottom tabs: [actionId] is the route id of the tab's screen (what a completed
 * navigation reports), [menuItemId] its bottom bar item, [animationRes] its animated icon, if any.
 */
enum class MainTab(val actionId: String, @IdRes val menuItemId: Int, @RawRes val animationRes: Int? = null) {
    FEED("FEED", R.id.menuItemFeed),
    CATALOG("CATALOG", R.id.menuItemCatalog),
    CART("CART", R.id.menuItemCart),
    PROFILE("LOYALTY_FEED", R.id.menuItemBonuses),
    MORE("MORE", R.id.menuItemMore),
}
