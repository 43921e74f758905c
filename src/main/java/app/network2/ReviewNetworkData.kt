/*
 * Holds one review as Gson maps it from JSON: each SerializedName key fills the field under it,
 * and a key missing from the payload leaves the initializer's value, because the class has only a
 * no-arg constructor. Setters are private, so Kotlin code can read the fields after parsing but
 * cannot change them. equals, hashCode and toString all cover the same eleven fields. Two parsed
 * reviews with identical content therefore compare equal and hash alike.
 */
package app.network2

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Review JSON-шаблон
 */
class ReviewNetworkData {
    /** Id отзыва */
    @SerializedName("id")
    var id = ""
        /**
         * A private setter means only reflective deserialization or code inside this class writes
         * the field; the same holds for every field below.
         */
        private set

    /** Дата */
    @SerializedName("date")
    var date: Date = Date()
        private set

    /** Количество дизлайков */
    @SerializedName("reviewDislikeNum")
    var reviewDislikesCount = 0
        private set

    /** Количество лайков */
    @SerializedName("reviewLikeNum")
    var reviewLikesCount = 0
        private set

    /** Оценка */
    @SerializedName("rating")
    var rating = 0f
        private set

    /** Лайкнул ли отзыв */
    @SerializedName("reviewLike")
    var isReviewLiked = false
        private set

    /** Дизлайкнул ли отзыв */
    @SerializedName("reviewDislike")
    var isReviewDisliked = false
        private set

    /** Алиас имени */
    @SerializedName("alias")
    var alias: String = ""
        private set

    /** Комментарий */
    @SerializedName("comment")
    var comment: String? = null
        private set

    /** Отзыв оставил пользователь */
    @SerializedName("owner")
    var isOwner: Boolean? = null
        private set

    /** Ответ на отзыв */
    @SerializedName("answer")
    var answer: String? = null
        private set

    /**
     * Fields are checked one by one, and the first mismatch returns false. Nested Strings and the
     * Date compare by value, not by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewNetworkData) return false

        if (id != other.id) return false
        if (date != other.date) return false
        if (reviewDislikesCount != other.reviewDislikesCount) return false
        if (reviewLikesCount != other.reviewLikesCount) return false
        // The Float is compared with compareTo rather than !=, which matches rating.hashCode():
        // NaN equals NaN, while 0f and -0f count as different ratings.
        if (rating.compareTo(other.rating) != 0) return false
        if (isReviewLiked != other.isReviewLiked) return false
        if (isReviewDisliked != other.isReviewDisliked) return false
        if (alias != other.alias) return false
        if (comment != other.comment) return false
        if (isOwner != other.isOwner) return false
        if (answer != other.answer) return false

        return true
    }

    override fun hashCode(): Int {
        // This is the usual multiply-by-31 fold over the fields, in the same order as equals. Int
        // arithmetic wraps silently on overflow, so large intermediate values never throw.
        var result = id.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + reviewDislikesCount
        result = 31 * result + reviewLikesCount
        result = 31 * result + rating.hashCode()
        result = 31 * result + (if (isReviewLiked) 1 else 0)
        result = 31 * result + (if (isReviewDisliked) 1 else 0)
        result = 31 * result + alias.hashCode()
        result = 31 * result + (comment?.hashCode() ?: 0)
        // isOwner is a nullable Boolean, so null, false and true are three distinct states. In the
        // hash, null adds 0, false adds Boolean's 1237 and true adds 1231.
        result = 31 * result + (isOwner?.hashCode() ?: 0)
        result = 31 * result + (answer?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        return "ReviewNetworkData(id=$id, date=$date, reviewDislikesCount=$reviewDislikesCount, reviewLikesCount=$reviewLikesCount, rating=$rating, isReviewLiked=$isReviewLiked, isReviewDisliked=$isReviewDisliked, alias=$alias, comment=$comment, isOwner=$isOwner, answer=$answer)"
    }
}
