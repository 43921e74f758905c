package edna.chatcenter.ui.visual.fragments

import app.util.CodecUtils
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object ChatUpdateProcessorInjector : () -> ChatUpdateProcessor {

    override fun invoke(): ChatUpdateProcessor {
        // Resolved from the shared locator on every call; the cast throws if the result is null or
        // not a ChatUpdateProcessor.
        return CodecUtils.resolveInstance(
            ChatUpdateProcessor::class.java,
            LocatorContext.locator
        ) as ChatUpdateProcessor
    }
}
