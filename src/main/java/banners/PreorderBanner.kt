/*
 * Immutable banner data holding an image, title, text colour as a string, sort order, an optional
 * day offset and an optional Validity range for highlighting.
 */
package banners

import app.common3.OptimizedImage
import app.content.Validity

data class PreorderBanner(
    val id: Int,
    val optimizedImage: OptimizedImage,
    val title: CharSequence,
    val textColor: String,
    val order: Int,

    /**
     * Amount of days from today
     */
    val countOfDayOffsetFromToday: Int?,
    val isHighlightedDates: Boolean,
    val rangeHighlightedDates: Validity?
)
