/*
 * A stateless zero-argument function object that returns the same constant string on every call.
 */
package edna.chatcenter.core.transport.websocketGate

private object WebSocketListenerOnClosing: () -> String {
    override fun invoke(): String = ""
}
