/*
 * Supplies the deviceAddress of the wrapped RegisterDeviceData, reading the property again on each
 * invoke.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.transport.websocketGate.responses.RegisterDeviceData

private class OnMessageDeviceAddress (
    private val data: RegisterDeviceData
) : () -> String {
    override fun invoke() = data.deviceAddress
}
