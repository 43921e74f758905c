/*
 * Roulette widget data: a subscription flag, plus nullable header, validity, tag, attempts and
 * optimized image; imageUrl and textColor are non-null strings.
 */
package widget

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Validity

data class RouletteWidget(
    val id: String,
    val rouletteId: String,
    val isSubscribed: Boolean,
    val header: String?,
    val validity: Validity?,
    val tag: Tag?,
    val imageUrl: String,
    val textColor: String,
    val attempts: Int?,
    val optimizedImage: OptimizedImage?
) : Widget()
