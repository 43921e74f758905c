package edna.chatcenter.core.transport.websocketGate

import app.util.CodecUtils
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * Resolves WebsocketMessageParser on every invoke; the cast throws on null or another type.
 */
private  object WebsocketMessageParserProvider: () -> WebsocketMessageParser {
    override fun invoke(): WebsocketMessageParser  {
        return CodecUtils.resolveInstance(
            WebsocketMessageParser::class.java,
            LocatorContext.locator
        ) as WebsocketMessageParser
    }
}
