/*
 * Resolves the target size of a view, returning at once when both axes can already be computed.
 * Otherwise it suspends until a pre-draw pass yields a size. Each axis is worked out on its own:
 * WRAP_CONTENT gives Dimensions.ORIGINAL, a positive layout-param value minus padding comes next,
 * and then the laid-out size minus padding. A non-positive result on either axis means the view is
 * not ready, and computeSize returns null. Equality and the hash depend on the view and the
 * padding flag.
 */
package app.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewSizeResolver(private val view: View, private val subtractPadding: Boolean) : SizeResolver {

    override suspend fun resolveSize(): Size = computeSize() ?: suspendCancellableCoroutine { continuation ->
        val viewTreeObserver = view.viewTreeObserver
        // Waits until the view has been laid out and its size is known
        val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val size = computeSize()
                if (size != null) {
                    // The captured observer may have died. Removing a listener from a dead
                    // observer throws IllegalStateException, so the listener is removed only while
                    // the observer is alive.
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    continuation.resume(size) {}
                }
                // Returning true lets each draw go ahead, even while the size is still unknown.
                return true
            }
        }
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // On cancellation the listener is removed from the captured observer if it is still alive,
        // otherwise from the view's current observer.
        continuation.invokeOnCancellation {
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            } else {
                view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            }
        }
    }

    private fun computeSize(): Size? {
        val layoutParams = view.layoutParams
        // Missing layout params count as MATCH_PARENT, which is negative, so the measured width
        // decides. For example, MATCH_PARENT with 16 + 16 padding and width 400 gives 400 - 32 =
        // 368.
        val paramsWidth = layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
        val width = view.width
        val horizontalPadding = if (subtractPadding) view.paddingLeft + view.paddingRight else 0
        val widthDimension = if (paramsWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            Dimensions.ORIGINAL
        } else {
            val paramsWidthSizeDimension = paramsWidth - horizontalPadding
            if (paramsWidthSizeDimension > 0) {
                Dimension(paramsWidthSizeDimension)
            } else {
                val viewWidthSizeDimension = width - horizontalPadding
                if (viewWidthSizeDimension > 0) {
                    Dimension(viewWidthSizeDimension)
                } else {
                    null
                }
            }
        } ?: return null

        val layoutParams2 = view.layoutParams
        // Same rules as the width, using layout height, view height and top plus bottom padding.
        val paramsHeight = layoutParams2?.height ?: ViewGroup.LayoutParams.MATCH_PARENT
        val height = view.height
        val verticalPadding = if (subtractPadding) view.paddingTop + view.paddingBottom else 0
        val heightDimension = if (paramsHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            Dimensions.ORIGINAL
        } else {
            val paramsHeightSizeDimension = paramsHeight - verticalPadding
            if (paramsHeightSizeDimension > 0) {
                Dimension(paramsHeightSizeDimension)
            } else {
                val viewHeightSizeDimension = height - verticalPadding
                if (viewHeightSizeDimension > 0) {
                    Dimension(viewHeightSizeDimension)
                } else {
                    null
                }
            }
        } ?: return null

        return Size(widthDimension, heightDimension)
    }

    override fun equals(other: Any?) = this === other
            || other is ViewSizeResolver
            && view == other.view
            && subtractPadding == other.subtractPadding

    /**
     * Combines the two fields with multiplier 31, matching the fields compared in equals.
     */
    override fun hashCode() = view.hashCode() * 31 + subtractPadding.hashCode()
}
