package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileProvider
import injection.LocatorResolver

/** Resolves the [FileProvider] from the service locator. */
object FileProviderLookup : () -> FileProvider {
    /**
     * Callers get either a FileProvider or an exception from the cast.
     */
    override fun invoke(): FileProvider =
        LocatorResolver.resolveInstance(FileProvider::class.java, LocatorContext.locator) as FileProvider
}
