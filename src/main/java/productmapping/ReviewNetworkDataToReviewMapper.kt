package productmapping

import app.network2.ReviewNetworkData
import app.product.Review

/** A product's review as the server sends it; the user's like is true, false (disliked) or null. */
class ReviewNetworkDataToReviewMapper {
    fun map(source: ReviewNetworkData): Review = Review(
        id = source.id,
        author = source.alias,
        date = source.date,
        rating = source.rating,
        text = source.comment,
        likes = source.reviewLikesCount,
        dislikes = source.reviewDislikesCount,
        isLiked = if (source.isReviewLiked) true else if (source.isReviewDisliked) false else null,
        answer = source.answer,
    )
}
