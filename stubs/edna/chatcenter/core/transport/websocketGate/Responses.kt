// Stand-in for the chat SDK's websocket protocol names (the SDK is not served by any registry).
package edna.chatcenter.core.transport.websocketGate

enum class Action { REGISTER_DEVICE, INIT_CHAT, CLIENT_INFO, MESSAGE, GET_STATUSES, SEND_READ_STATUSES, CLIENT_OFFLINE }

class WebsocketMessageParser
