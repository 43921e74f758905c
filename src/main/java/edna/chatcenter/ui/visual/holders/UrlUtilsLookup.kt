package edna.chatcenter.ui.visual.holders

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.utils.UrlUtils
import injection.LocatorResolver

/** Resolves the [UrlUtils] from the service locator. */
object UrlUtilsLookup : () -> UrlUtils {
    /**
     * Nothing is cached here; each call asks the locator again.
     */
    override fun invoke(): UrlUtils =
        LocatorResolver.resolveInstance(UrlUtils::class.java, LocatorContext.locator) as UrlUtils
}
