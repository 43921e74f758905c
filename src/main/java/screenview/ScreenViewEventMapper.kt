package screenview

import category.promo.Category
import screenevents.ScreenViewEvent

/** The screen view of a category's screen: the screen is named by the category's level, as "Category_2" for level 2. */
class ScreenViewEventMapper {
    fun map(category: Category): ScreenViewEvent = ScreenViewEvent("Category_${category.categoryLevel}")
}
