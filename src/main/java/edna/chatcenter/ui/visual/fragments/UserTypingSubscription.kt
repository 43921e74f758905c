/*
 * Suspends while it collects the fragment's input text flow, handing each value to a
 * TypingMessageCollector that shares this subscription's timing state.
 */
package edna.chatcenter.ui.visual.fragments

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class UserTypingSubscription(
    private val fragment: ChatFragment,
    private val typingIntervalSeconds: Ref.IntRef,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val nextTime = Ref.LongRef()
        // Starting at the current time lets the first non-blank text be reported at once.
        nextTime.element = System.currentTimeMillis()
        fragment.inputTextObservable.collect(
            TypingMessageCollector(nextTime, typingIntervalSeconds, coroutineScope, fragment),
        )
    }
}
