/*
 * Shows the quote panel for a text or image quote. It marks the panel visible, applies the
 * file-picker flag, fills the header and text, and hides the voice controls. When a file is
 * present, the image is loaded from its URI or download path, with the style's placeholder used on
 * error. A callback then asks the fragment about storage permission.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import android.widget.ImageView
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.FileDescription
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.imageLoading.ImageLoader
import edna.chatcenter.ui.visual.uiStyle.getFlows

internal class QuoteLayoutHolderSetContent(
    private val holder: ChatFragment.QuoteLayoutHolder,
    private val isFromFilePicker: Boolean,
    private val header: String?,
    private val text: String?,
    private val fileDescription: FileDescription?,
    private val fragment: ChatFragment
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        holder.setVisible(true)
        holder.setQuotePast(isFromFilePicker)

        // A header given as the literal text "null" is treated as missing
        if (header != null && header != "null") {
            binding.quoteHeader.visibility = View.VISIBLE
            binding.quoteHeader.text = header
        } else {
            // INVISIBLE rather than GONE keeps the header's space in the layout when it has no
            // text.
            binding.quoteHeader.visibility = View.INVISIBLE
        }

        // The voice controls are hidden here because the same panel also serves voice quotes.
        binding.quoteText.visibility = View.VISIBLE
        binding.quoteButtonPlayPause.visibility = View.GONE
        binding.quoteSlider.visibility = View.GONE
        binding.quoteDuration.visibility = View.GONE
        binding.quoteText.text = text
        if (fileDescription != null) {
            val placeholder = getFlows(ContextHolder.context).imageFlow.imagePlaceholderResId
            binding.quoteImage.visibility = View.VISIBLE
            val fileUri = fileDescription.fileUri
            // A set fileUri takes priority. For example, with no URI but a downloadPath, the path
            // is loaded, and when both are missing fileRef is null.
            val fileRef = if (fileUri != null) fileUri.toString() else fileDescription.downloadPath
            // An empty or null reference skips the loader, and the placeholder is set directly if
            // the style provides one.
            if (!fileRef.isNullOrEmpty()) {
                ImageLoader.imageLoader
                    .autoRotateWithExif(true)
                    .load(fileRef)
                    .scales(ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER_CROP)
                    .errorDrawableResourceId(placeholder)
                    .callback(QuoteLayoutHolderSetContentCallback(fragment))
                    .into(binding.quoteImage)
            } else if (placeholder != null) {
                binding.quoteImage.setImageResource(placeholder)
            }
        } else {
            // With no file, the image view is removed from the layout.
            binding.quoteImage.visibility = View.GONE
        }
    }
}
