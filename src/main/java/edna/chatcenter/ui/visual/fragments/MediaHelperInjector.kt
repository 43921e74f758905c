package edna.chatcenter.ui.visual.fragments

import app.util.CodecUtils
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.MediaHelper

private object MediaHelperInjector : () -> MediaHelper {

    override fun invoke(): MediaHelper {
        // Resolved from the shared locator on every call; the cast throws if the result is null or
        // not a MediaHelper.
        return CodecUtils.resolveInstance(
            MediaHelper::class.java,
            LocatorContext.locator
        ) as MediaHelper
    }
}
