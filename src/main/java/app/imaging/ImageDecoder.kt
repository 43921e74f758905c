/*
 * Decodes by running a ComputeBigInteger task, built from this decoder and the value 7, through
 * CoroutineBuilders.runWithContext with an empty context.
 */
package app.imaging

import app.coroutines.ComputeBigInteger
import app.viewtarget.ViewTargetOptions
import builders.CoroutineBuilders
import interruptible.HelpersDiffUtil
import kotlin.coroutines.EmptyCoroutineContext

class ImageDecoder(
    val source: FlowRetry,
    val options: ViewTargetOptions,
    val enabled: Boolean,
) : BaseQuestViewHolder {

    /**
     * Any result that is not a DrawableResult fails the cast with ClassCastException.
     */
    override suspend fun decode(): DrawableResult =
        CoroutineBuilders.runWithContext(
            EmptyCoroutineContext,
            HelpersDiffUtil(ComputeBigInteger(this, 7), null)
        ) as DrawableResult
}
