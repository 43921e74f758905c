/*
 * Throttles typing reports for non-blank text. The next-allowed time and the interval are Ref
 * holders shared with the creator, so a changed interval takes effect at the next report.
 */
package edna.chatcenter.ui.visual.fragments

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class TypingMessageCollector(
    private val nextTime: Ref.LongRef,
    private val typingIntervalSeconds: Ref.IntRef,
    private val scope: CoroutineScope,
    private val fragment: ChatFragment,
) : FlowCollector<String> {
    // Reports typing at most once per typing interval.
    override suspend fun emit(text: String) {
        val now = System.currentTimeMillis()
        if (text.isNotBlank() && now >= nextTime.element) {
            // With a 5-second interval at now = 10000 ms, the next report is allowed from 15000
            // ms. Blank text never moves this window.
            nextTime.element = now + 1000L * typingIntervalSeconds.element
            if (scope.isActive) fragment.onInputChanged(text)
        }
    }
}
