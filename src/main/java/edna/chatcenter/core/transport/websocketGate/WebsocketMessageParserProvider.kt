/*
 * Looks up the WebsocketMessageParser in the shared service locator on every invoke and casts the
 * resolved instance, throwing if the type differs.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext

private  object WebsocketMessageParserProvider: () -> WebsocketMessageParser {
    override fun invoke(): WebsocketMessageParser  {
        return LocatorContext.locator.resolveInstance(WebsocketMessageParser::class).instance as WebsocketMessageParser
    }
}
