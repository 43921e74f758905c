/*
 * Creates the CatalogScreen, used here as the main screen, from category-list arguments.
 */
package app.screen.provider

import app.categorylist.CategoryListScreenArguments
import app.catalog.navigation.CatalogScreen

class MainScreenProvider {

    fun createMainScreen(categoryListScreenArguments: CategoryListScreenArguments) = CatalogScreen(categoryListScreenArguments)

}
