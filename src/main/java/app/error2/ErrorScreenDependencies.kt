/*
 * Groups a cart entry action handler, a Marker and a screen provider into one holder object.
 */
package app.error2

import app.cart7.CartEntryActionHandler
import app.screen.provider.ScreenProvider
import app.settings3.Marker

class ErrorScreenDependencies(
    val errorHandlerViewModelDelegate: CartEntryActionHandler,
    val navController: Marker,
    val screenProvider: ScreenProvider
)
