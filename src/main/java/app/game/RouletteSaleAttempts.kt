/*
 * Immutable value pairing a points count with a description and optional image URL.
 */
package app.game

data class RouletteSaleAttempts(
    val points: Int,
    val imageUrl: String?,
    val description: String
)
