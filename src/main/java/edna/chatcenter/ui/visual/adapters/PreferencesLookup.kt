package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import resolver.ServiceResolver

/**
 * Factory for [Preferences] taken from the service locator
 */
object PreferencesLookup : () -> Preferences {

    /**
     * Resolved per call from the current locator; a null or mistyped result throws.
     */
    override fun invoke(): Preferences =
        ServiceResolver.resolveInstance(Preferences::class.java, LocatorContext.locator) as Preferences

}
