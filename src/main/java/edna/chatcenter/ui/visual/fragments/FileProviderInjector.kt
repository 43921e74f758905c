package edna.chatcenter.ui.visual.fragments

import app.util.CodecUtils
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileProvider

private object FileProviderInjector : () -> FileProvider {

    override fun invoke(): FileProvider {
        // Resolved from the shared locator on every call; the cast throws if the result is null or
        // not a FileProvider.
        return CodecUtils.resolveInstance(
            FileProvider::class.java,
            LocatorContext.locator
        ) as FileProvider
    }
}
