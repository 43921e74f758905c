/*
 * Describes the unsubscribed loyalty widget: optional title, a required tag and button, and a
 * background given as an image URL, an integer colour or an optimized image.
 */
package app.home.widget

import app.common3.OptimizedImage
import app.common3.Tag
import app.content.Button2

data class EcomLoyaltyUnsubscribedWidget(
    override val id: String,
    override val order: Int,
    val title: String?,
    val tag: Tag,
    val button: Button2,
    val backgroundImageUrl: String?,
    val backgroundColor: Int?,
    val backgroundOptimizedImage: OptimizedImage?,
) : BaseWidget()
