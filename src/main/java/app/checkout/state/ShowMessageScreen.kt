/*
 * Navigation event that opens a message screen with its arguments and a swiper flag.
 */
package app.checkout.state

import app.screen.MessageScreenArguments

data class ShowMessageScreen(val screenArguments: MessageScreenArguments, val hasSwiper: kotlin.Boolean) : NavigationEvent() {

}
