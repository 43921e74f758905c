/*
 * Turns a preorder banner into the UI model the screen shows, or logs an error, depending on the
 * index it was built with. Both branches cast the untyped argument and the receiver, so callers
 * must pass the matching type.
 */
package app.banner.action

import android.graphics.Color
import app.content.Validity
import app.error3.Logger2
import app.stack.model.StackElementUiModel
import banners.PreorderBanner
import ui.model3.PreorderBannerUiModel

/**
 * Index 0 maps a preorder banner to its UI model; any other index logs the given throwable.
 */
class PreorderBannerFunction(
    private val receiver: Any,
    private val index: Int
) : ((Any?) -> Any?) {

    fun logError(e: Throwable) {
        (receiver as Logger2).e(e)
    }

    /**
     * A wrong argument type for the chosen index fails with ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val preorderBanner = p1 as PreorderBanner
                // Wraps id, title, text colour and image in a stack element, then adds the day
                // offset and highlight data. Any highlighted range becomes a Validity with the
                // same bounds, and the last flag is fixed to false.
                return PreorderBannerUiModel(
                    StackElementUiModel(
                        id = preorderBanner.id,
                        title = preorderBanner.title,
                        titleColor = Color.parseColor(preorderBanner.textColor),
                        optimizedImage = preorderBanner.optimizedImage
                    ),
                    preorderBanner.countOfDayOffsetFromToday,
                    preorderBanner.isHighlightedDates,
                    preorderBanner.rangeHighlightedDates
                        ?.let { Validity(it.from, it.to) },
                    false
                )
            }
            else -> {
                logError(p1 as Throwable)
                // Unit is returned so the Any? result is never null.
                return Unit
            }
        }
    }
}
