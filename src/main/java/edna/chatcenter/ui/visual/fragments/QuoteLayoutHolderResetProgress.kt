/*
 * Returns the voice-quote controls to their idle state: it restores the stored duration text,
 * re-enables player updates, and disables and rewinds the slider. It then restyles the play/pause
 * button with its default style.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece

internal class QuoteLayoutHolderResetProgress(
    private val holder: ChatFragment.QuoteLayoutHolder,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        binding.quoteDuration.text = holder.formattedDuration
        holder.setIgnorePlayerUpdates(false)
        // The slider is both disabled and moved to 0, so it shows no position until playback
        // starts again.
        binding.quoteSlider.isEnabled = false
        binding.quoteSlider.value = 0f
        val context = fragment.context
        // The context is null when the fragment is not attached, and in that case the button is
        // not restyled.
        if (context != null) {
            fragment.chatController.viewFabric.apply(
                ViewWorkPiece(
                    binding.quoteButtonPlayPause,
                    getFlows(context).chatFlow.quotePlayPauseButton
                )
            )
        }
    }
}
