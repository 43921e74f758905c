/*
 * Fetches the DatabaseHolder from the shared service locator each time it is invoked, with no
 * caching, and casts the resolved instance to DatabaseHolder.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object DatabaseHolderProvider: () -> DatabaseHolder {
    override fun invoke(): DatabaseHolder {
        return LocatorContext.locator.resolveInstance(DatabaseHolder::class).instance as DatabaseHolder
    }
}
