/*
 * Resolves the WebsocketTransport from the service locator. It returns null if none is registered
 * or the resolved instance has another type, the same lookup as RatingWebsocketTransportProvider.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

object WebsocketTransportProvider : () -> WebsocketTransport? {
    override fun invoke(): WebsocketTransport? {
        return LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)
            ?.instance as? WebsocketTransport
    }
}
