/*
 * Builds three root-level screens straight from their arguments: a message destination with two
 * optional callbacks, the splash screen and the store locator screen.
 */
package app.screen.provider

import app.screen.MessageScreenArguments
import app.splash.SplashScreenArguments
import app.store.locator.StoreLocatorFragmentArguments
import screen.destinations.MessageDestination
import splash.navigation.SplashScreen
import app.storelocator.screen.StoreLocatorScreen

class RootScreenProvider {

    /**
     * onMessageClick is handed to the destination as its onNegativeClick callback.
     */
    fun createRootScreenWithCallbacks(
        args: MessageScreenArguments,
        onClick: (() -> Unit)?,
        onMessageClick: (() -> Unit)?
    ) =
        MessageDestination(args, onClick, onNegativeClick = onMessageClick)

    fun createSecondaryScreen(args: SplashScreenArguments) = SplashScreen(args)


    fun createTertiaryScreen(arguments: StoreLocatorFragmentArguments) = StoreLocatorScreen(arguments)
}
