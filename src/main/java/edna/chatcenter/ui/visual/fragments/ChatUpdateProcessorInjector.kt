/*
 * Resolves the ChatUpdateProcessor from the service locator on every invocation and casts the
 * located instance to that type.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object ChatUpdateProcessorInjector : () -> ChatUpdateProcessor {

    override fun invoke(): ChatUpdateProcessor {
        return LocatorContext.locator.resolveInstance(ChatUpdateProcessor::class).instance as ChatUpdateProcessor
    }
}
