/*
 * Resets the wrapped transport's logoutCorrelationId value to null whenever
 * clearLogoutCorrelationId is called.
 */
package edna.chatcenter.core.transport.websocketGate

private class OnMessageClearLogout(
    private val transport: WebsocketTransport
){
    fun clearLogoutCorrelationId() {
        transport.logoutCorrelationId.value = null
    }
}
