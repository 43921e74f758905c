// Stand-in for the chat SDK's register-device answer (the SDK is not served by any registry).
package edna.chatcenter.core.transport.websocketGate.responses

data class RegisterDeviceData(val deviceAddress: String)
