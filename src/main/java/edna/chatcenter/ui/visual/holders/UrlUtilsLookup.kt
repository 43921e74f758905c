package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.utils.UrlUtils

/** Resolves the [UrlUtils] from the service locator. */
object UrlUtilsLookup : () -> UrlUtils {
    /**
     * Nothing is cached here; each call asks the locator again.
     */
    override fun invoke(): UrlUtils =
        LocatorContext.locator.resolveInstance(UrlUtils::class).instance as UrlUtils
}
