/*
 * Holds one prize shown inside RoulettePrizes: images, texts, optional tag and warning, a count
 * and grid visibility.
 */
package app.game

import app.common3.Tag

data class Prize(
    val id: String,
    val imageUrl: String?,
    val imageBackgroundColor: String?,
    val smallImageUrl: String?,
    val header: String?,
    val description: String,
    val tag: Tag?,
    val warning: String?,
    val countPrizeDone: Int,
    val showOnGrid: Boolean
)
