// Stand-in for the chat SDK's network check (the SDK is not served by any registry).
package edna.chatcenter.core.utils.internet

class NetworkInteractor
