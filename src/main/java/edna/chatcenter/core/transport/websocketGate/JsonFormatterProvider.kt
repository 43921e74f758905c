/*
 * Fetches the JsonFormatter from the shared service locator on each invoke and casts the resolved
 * instance, throwing if it is not a JsonFormatter.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.formatters.JsonFormatter
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object JsonFormatterProvider: () -> JsonFormatter {
    override fun invoke(): JsonFormatter {
        return LocatorContext.locator.resolveInstance(JsonFormatter::class).instance as JsonFormatter
    }
}
