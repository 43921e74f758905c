package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileUtils

/** Resolves the [FileUtils] from the service locator. */
object FileUtilsLookup : () -> FileUtils {
    /**
     * Unlike the listener lookups, this never returns null; a failed cast throws instead.
     */
    override fun invoke(): FileUtils =
        LocatorContext.locator.resolveInstance(FileUtils::class).instance as FileUtils
}
