/*
 * Holds the WebSocket connection timeout, send timeout and ping interval, each defaulting to 30.
 */
package edna.chatcenter.core.config.transport

data class WSConfig (
        val connectionTimeout: Int = 30,
        val sendTimeout: Int = 30,
        val pingInterval: Int = 30
)
