package widget

import app.common3.OptimizedImage
import app.common3.Tag

/***
 * Основные данные для виджета
 */
data class CharityLoyaltyWidget(
    val id: String,
    val promotionId: String,
    val header: String,
    val tag: Tag?,
    val imageUrl: String?,
    val optimizedImage: OptimizedImage?,
    val backgroundImageUrl: String?,
    val backgroundColor: Int?
) : Widget()
