/*
 * Widget entry content: a description, an optimized image and a button.
 */
package bonus.widget

import app.common3.OptimizedImage
import app.content.Button2

data class BonusSpendWidgetItemContent(
    val description: CharSequence,
    val image: OptimizedImage,
    val button: Button2
)
