// Stand-in for the chat SDK's transport contract (the SDK is not served by any registry).
package edna.chatcenter.core.transport

import edna.chatcenter.core.models.UserPhrase

interface Transport {
    fun sendMessage(phrase: UserPhrase)
}
