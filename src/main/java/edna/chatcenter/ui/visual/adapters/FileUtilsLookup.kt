package edna.chatcenter.ui.visual.adapters

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileUtils

/**
 * Factory for [FileUtils] taken from the service locator
 */
object FileUtilsLookup : () -> FileUtils {

    /**
     * Each call asks the current locator; the cast throws if nothing fitting resolves.
     */
    override fun invoke(): FileUtils =
        LocatorContext.locator.resolveInstance(FileUtils::class).instance as FileUtils
}
