/*
 * Resolves the file provider from the shared service locator on each call. The cast throws if the
 * registered instance has another type.
 */
package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileProvider

/** Resolves the [FileProvider] from the service locator. */
object FileProviderLookup : () -> FileProvider {
    override fun invoke(): FileProvider =
        LocatorContext.locator.resolveInstance(FileProvider::class).instance as FileProvider
}
