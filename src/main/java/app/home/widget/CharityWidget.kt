/*
 * Describes a charity widget: a header plus an optional tag, image URL or optimized image,
 * background image URL and integer background colour.
 */
package app.home.widget

import app.common3.OptimizedImage
import app.common3.Tag

data class CharityWidget(
    override val id: String,
    override val order: Int,
    val header: String,
    val tag: Tag?,
    val imageUrl: String?,
    val optimizedImage: OptimizedImage?,
    val backgroundImageUrl: String?,
    val backgroundColor: Int?
) : BaseWidget()
