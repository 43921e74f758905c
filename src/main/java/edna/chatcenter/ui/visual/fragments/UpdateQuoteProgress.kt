package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.logger.LoggerEdna
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.views.formatAsDuration

internal class UpdateQuoteProgress(private val progress: Int) : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        LoggerEdna.info("updateProgress: $progress")
        binding.quoteDuration.text = progress.formatAsDuration()
        // Capped at the slider's valueTo so a progress past the end never sets an out-of-range
        // value.
        binding.quoteSlider.value = progress.toFloat().coerceAtMost(binding.quoteSlider.valueTo)
    }

}
