/*
 * Resets the quote panel to an empty, hidden state and drops the fragment's pending quote,
 * campaign message and attached file. It also stops any preview playback, deselects the chosen
 * item and reports that no audio file is attached.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding

internal class QuoteLayoutHolderClear(
    private val holder: ChatFragment.QuoteLayoutHolder,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        binding.quoteHeader.text = ""
        binding.quoteText.text = ""
        holder.setVisible(false)
        fragment.mQuote = null
        fragment.campaignMessage = null
        fragment.fileDescription = null
        holder.resetProgress()
        // The player is reset only while a preview is playing.
        if (fragment.isPreviewPlaying) {
            fragment.fdMediaPlayer?.reset()
        }

        fragment.unChooseItem()
        fragment.chatUpdateProcessor.postAttachAudioFile(false)
    }
}
