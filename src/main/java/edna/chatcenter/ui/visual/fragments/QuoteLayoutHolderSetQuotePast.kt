/*
 * Shows or hides the quotePast view according to whether the quote came from the file picker.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import ru.av.vkusomania.databinding.EccFragmentChatBinding

internal class QuoteLayoutHolderSetQuotePast(
    private val isFromFilePicker: Boolean

) : (EccFragmentChatBinding) -> Unit {



    override fun invoke(binding: EccFragmentChatBinding) {
        // Picker content hides quotePast, and every other source shows it.
        if (isFromFilePicker) {
            binding.quotePast.visibility = View.GONE
        } else {
            binding.quotePast.visibility = View.VISIBLE
        }
    }
}
