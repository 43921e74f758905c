/*
 * Looks up the WebsocketTransport in the service locator for rating sends, giving null when it is
 * absent or has another type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

object RatingWebsocketTransportProvider : () -> WebsocketTransport? {
    override fun invoke(): WebsocketTransport? =
        LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance
                as? WebsocketTransport
}
