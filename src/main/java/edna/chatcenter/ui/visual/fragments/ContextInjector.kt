/*
 * Supplies an Android Context on each call by asking the service locator and casting its instance
 * to Context.
 */
package edna.chatcenter.ui.visual.fragments

import android.content.Context
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object ContextInjector : () -> Context {

    override fun invoke(): Context {
        return LocatorContext.locator.resolveInstance(Context::class).instance as Context
    }
}
