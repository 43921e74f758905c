/*
 * Provides the Preferences instance from the service locator, resolved and cast on every call.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object PreferencesInjector : () -> Preferences {

    override fun invoke(): Preferences {
        return LocatorContext.locator.resolveInstance(Preferences::class).instance as Preferences
    }
}
