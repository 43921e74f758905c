/*
 * Bundles the HTTP, WebSocket and SSL pinning settings, and each part starts from its own
 * defaults.
 */
package edna.chatcenter.core.config.transport

data class ChatNetworkConfig (
        var httpConfig: HTTPConfig = HTTPConfig(),
        var wsConfig: WSConfig = WSConfig(),
        var sslPinning: SSLPinningConfig = SSLPinningConfig()
)
