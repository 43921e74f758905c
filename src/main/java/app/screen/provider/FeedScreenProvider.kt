/*
 * Builds the message destination for a feed message with one optional click callback, passing null
 * as the destination's third argument.
 */
package app.screen.provider

import app.screen.MessageScreenArguments
import screen.destinations.MessageDestination

class FeedScreenProvider {

    fun createFeedScreen(
        arguments: MessageScreenArguments,
        onClick: (() -> Unit)?
    ): MessageDestination {
        return MessageDestination(arguments, onClick, null)
    }

}
