package app.product

import java.io.Serializable
import java.util.Date

/** A product's review as its details show it, with the user's like ([isLiked]: null for none). */
data class Review(
    val id: String,
    val author: String,
    val date: Date,
    val rating: Float,
    val text: String?,
    val likes: Int,
    val dislikes: Int,
    val isLiked: Boolean?,
    val answer: String?,
) : Serializable
