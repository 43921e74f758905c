/*
 * Bundles the config, credentials and action handler that the wallet feature needs; the handler is
 * exposed under its wider EventHandler type.
 */
package app.wallet

import config.AppConfigProvider
import app.credentials.AppCredentials
import app.events2.CarouselActionHandler
import app.events2.EventHandler

class WalletDependencies(
    val appConfig: AppConfigProvider,
    val appCredentials: AppCredentials,
    actionProcessor: CarouselActionHandler
) {
    val actionProcessor: EventHandler = actionProcessor
}
