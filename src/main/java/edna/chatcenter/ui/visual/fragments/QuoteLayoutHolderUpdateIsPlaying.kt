/*
 * Switches the play/pause button's image between its playing and idle styles.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.setImageResourceFromFlow

internal class QuoteLayoutHolderUpdateIsPlaying(
    private val isPlaying: Boolean,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        // The style is null when the fragment has no context, and then the button is left
        // unchanged.
        val styleForPlayButton = if (isPlaying) {
            fragment.context?.let { getFlows(it) }?.chatFlow?.quotePlayPausePlayingStateButton
        } else {
            fragment.context?.let { getFlows(it) }?.chatFlow?.quotePlayPauseButton
        }

        if (styleForPlayButton != null) {
            // The button is taken from the fragment's current binding, not from the binding
            // parameter, and nothing happens when that binding is null.
            fragment.binding?.quoteButtonPlayPause?.let {
                setImageResourceFromFlow(it, styleForPlayButton)
            }
        }

    }
}
