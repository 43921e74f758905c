/*
 * Gives callers the shared ChatItemListFinder as a plain no-argument function, fetched from the
 * service locator each time.
 */
package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.ChatItemListFinder

/**
 * Factory for [ChatItemListFinder] taken from the service locator
 */
internal object ChatItemListFinderLookup : () -> ChatItemListFinder {

    /**
     * Nothing is cached here, and the unchecked cast throws if the locator returns something else.
     */
    override fun invoke(): ChatItemListFinder =
        LocatorContext.locator.resolveInstance(ChatItemListFinder::class).instance as ChatItemListFinder
}
