/*
 * Resolves Preferences from the shared service locator each time it is invoked and casts the
 * resolved instance, throwing if it is not Preferences.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object PreferencesProvider: () -> Preferences {
    override fun invoke(): Preferences {
        return LocatorContext.locator.resolveInstance(Preferences::class).instance as Preferences
    }
}
