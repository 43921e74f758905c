/*
 * Resolves DeviceInfo from the shared service locator on every invoke and casts the resolved
 * instance, throwing on a mismatched type.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.utils.DeviceInfo

private object DeviceInfoProvider: () -> DeviceInfo {
    override fun invoke(): DeviceInfo {
        return LocatorContext.locator.resolveInstance(DeviceInfo::class).instance as DeviceInfo
    }
}
