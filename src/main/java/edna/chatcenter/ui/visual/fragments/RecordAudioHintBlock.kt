/*
 * Switches the record button into record-listening mode and shows a Balloon hint telling the user
 * to hold the button to record audio.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.R
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.Balloon

internal class RecordAudioHintBlock(private val fragment: ChatFragment) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        binding.recordButton.setListenForRecord(true)
        Balloon.show(
            fragment.requireContext(),
            fragment.requireContext().getString(R.string.ecc_hold_button_to_record_audio)
        )
    }
}
