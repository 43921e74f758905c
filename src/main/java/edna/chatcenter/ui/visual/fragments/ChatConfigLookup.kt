package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig

private object ChatConfigLookup : () -> ChatConfig? {
    /**
     * Returns null when no ChatConfig is registered or the instance is another type.
     */
    override fun invoke(): ChatConfig? {
        return LocatorContext.locator
            .resolveInstanceOrNull(ChatConfig::class)?.instance as? ChatConfig
    }

}
