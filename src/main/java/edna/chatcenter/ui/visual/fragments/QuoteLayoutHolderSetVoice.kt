/*
 * Turns the quote panel into a voice-message player. It shows the play, slider and duration
 * controls and hides the text views. It then works out the duration off the main thread.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.core.extensions.withMainContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.av.vkusomania.databinding.EccFragmentChatBinding

internal class QuoteLayoutHolderSetVoice(
    private val holder: ChatFragment.QuoteLayoutHolder,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        holder.setVisible(true)

        binding.quoteButtonPlayPause.visibility = View.VISIBLE
        binding.quoteSlider.visibility = View.VISIBLE
        binding.quoteDuration.visibility = View.VISIBLE

        binding.quoteHeader.visibility = View.GONE
        binding.quoteText.visibility = View.GONE
        binding.quotePast.visibility = View.GONE

        // Computes the duration in a coroutine, then shows it on the main thread
        fragment.coroutineScope.launch(Dispatchers.IO) {
            // fragment.fileDescription is read when the coroutine runs, not when invoke is called.
            // The result is stored in the holder so that the progress reset can show it again
            // later.
            holder.formattedDuration = holder.getFormattedDuration(fragment.fileDescription)
            withMainContext {
                binding.quoteDuration.text = holder.formattedDuration
                // The attached audio file is reported only after the duration has been shown.
                fragment.chatUpdateProcessor.postAttachAudioFile(true)
            }
        }
    }
}
