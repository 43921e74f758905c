package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * Factory for [Preferences] taken from the service locator
 */
object PreferencesLookup : () -> Preferences {

    /**
     * Resolved per call from the current locator; a null or mistyped result throws.
     */
    override fun invoke(): Preferences =
        LocatorContext.locator.resolveInstance(Preferences::class).instance as Preferences

}
