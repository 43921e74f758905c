// Stand-in for the chat SDK's json helper (the SDK is not served by any registry).
package edna.chatcenter.core.formatters

class JsonFormatter
