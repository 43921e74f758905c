/*
 * Holds two non-null cards, panelCard and popupCard, as one serializable value.
 */
package app.product

import java.io.Serializable

data class ProductMarkdownInfo(
    val panelCard: ProductMarkdownCard,
    val popupCard: ProductMarkdownCard
) : Serializable
