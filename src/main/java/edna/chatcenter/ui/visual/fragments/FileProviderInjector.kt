/*
 * Returns the FileProvider registered in the service locator, resolving and casting it anew on
 * every invocation.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.FileProvider

private object FileProviderInjector : () -> FileProvider {

    override fun invoke(): FileProvider {
        return LocatorContext.locator.resolveInstance(FileProvider::class).instance as FileProvider
    }
}
