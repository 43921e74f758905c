/*
 * Resolves AppInfo from the shared service locator on each call and casts the result, throwing if
 * it is not AppInfo.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.AppInfo

private object AppInfoProvider: () -> AppInfo {
    override fun invoke(): AppInfo {
        return LocatorContext.locator.resolveInstance(AppInfo::class).instance as AppInfo
    }
}
