/*
 * Fetches the websocket transport from the service locator, or null.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

object WebsocketTransportLookup : () -> WebsocketTransport? {
    /**
     * The safe cast also yields null when the resolved instance is another type.
     */
    override fun invoke(): WebsocketTransport? =
        LocatorContext.locator
            .resolveInstanceOrNull(WebsocketTransport::class)
            ?.instance as? WebsocketTransport
}
