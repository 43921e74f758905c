package filters

import category.promo.CategoryBlocks
import io.reactivex.rxjava3.functions.Predicate

/** The filters the category list puts on the streams it reloads on. */
object StreamFilters {
    /** A delivery type change counts once the type is known. */
    val deliveryTypeFilter = Predicate<Any> { it != Unit }

    /** The memory's trees count while none is kept for the default condition, so a load's own save does not reload. */
    val categoriesFilter = Predicate<Map<*, CategoryBlocks?>> { trees -> trees.keys.none { it == null } }
}
