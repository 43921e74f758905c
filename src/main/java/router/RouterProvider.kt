package router

import analytics.params2.ScreenName
import app.category.CategoryScreenArguments
import app.navigation2.ScreenKey

/** The catalogue's screens that the category list opens. */
interface RouterProvider {
    fun categoryScreen(arguments: CategoryScreenArguments): ScreenKey

    fun searchScreen(from: ScreenName, source: String): ScreenKey
}
