/*
 * Holds one product review row for a diffable list and carries it across parcels. Its diff key is
 * the key field, so rows with the same key are matched as one item, while equals, reached through
 * BaseUiModel, decides whether the row's contents changed. writeToParcel and CREATOR must keep the
 * same field order, because reading is purely positional and each button is a nested parcel
 * record.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

class ProductReviewUiModel(
    val key: String,
    val reviewId: String,
    val profileNameShort: String,
    val profileName: String,
    val comment: String?,
    val date: String,
    val dislikeCount: Int,
    val likeCount: Int,
    val rating: Int,
    val answer: String,
    val textNameStyle: Int,
    val textNameColor: Int,
    val likeButton: ReviewButtonUiModel?,
    val dislikeButton: ReviewButtonUiModel?,
) : BaseUiModel(),
    Parcelable {
    /**
     * Identity for diffing: two reviews with an equal key are treated as the same row even if
     * their reviewId differs.
     */
    override val diffKey: Any get() {
        return key
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every constructor field, and the nested buttons through their own equals; since
     * areContentsTheSame delegates here, a change to any field, even textNameColor, counts as
     * changed content.
     */
    override fun equals(other: Any?): Boolean {
        if (this===other) { return true
    }
        if (other!is ProductReviewUiModel) { return false
    }
        if (key!=other.key) { return false
    }
        if (reviewId!=other.reviewId) { return false
    }
        if (profileNameShort!=other.profileNameShort) { return false
    }
        if (profileName!=other.profileName) { return false
    }
        if (comment!=other.comment) { return false
    }
        if (date!=other.date) { return false
    }
        if (dislikeCount!=other.dislikeCount) { return false
    }
        if (likeCount!=other.likeCount) { return false
    }
        if (rating!=other.rating) { return false
    }
        if (answer!=other.answer) { return false
    }
        if (textNameStyle!=other.textNameStyle) { return false
    }
        if (textNameColor!=other.textNameColor) { return false
    }
        if (likeButton!=other.likeButton) { return false
    }
        if (dislikeButton!=other.dislikeButton) { return false
    }
        return true
    }

    /**
     * Folds the fields in declaration order as result = 31*result + field hash, with a null
     * comment or button adding 0, so it agrees with equals; Int fields add their raw value, so a
     * rating of 5 adds 5 after the multiply.
     */
    override fun hashCode(): Int {
        var result=key.hashCode()
        result=31*result+reviewId.hashCode()
        result=31*result+profileNameShort.hashCode()
        result=31*result+profileName.hashCode()
        result=31*result+(comment?.hashCode()?: 0)
        result=31*result+date.hashCode()
        result=31*result+dislikeCount
        result=31*result+likeCount
        result=31*result+rating
        result=31*result+answer.hashCode()
        result=31*result+textNameStyle
        result=31*result+textNameColor
        result=31*result+(likeButton?.hashCode()?: 0)
        result=31*result+(dislikeButton?.hashCode()?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductReviewUiModel(key="+ key +", reviewId="+ reviewId +", profileNameShort="+ profileNameShort +", profileName="+ profileName +", comment="+ comment +", date="+ date +", dislikeCount="+ dislikeCount +", likeCount="+ likeCount +", rating="+ rating +", answer="+ answer +", textNameStyle="+ textNameStyle +", textNameColor="+ textNameColor +", likeButton="+ likeButton +", dislikeButton="+ dislikeButton +")"
    }

    /**
     * Writes the twelve scalar fields in constructor order, then each button as an int flag (0
     * absent, 1 present) followed by that button's own fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(reviewId)
        out.writeString(profileNameShort)
        out.writeString(profileName)
        // comment may be null; writeString records the null and the reader gets it back as null.
        out.writeString(comment)
        out.writeString(date)
        out.writeInt(dislikeCount)
        out.writeInt(likeCount)
        out.writeInt(rating)
        out.writeString(answer)
        out.writeInt(textNameStyle)
        out.writeInt(textNameColor)
        val likeB=likeButton
        if (likeB==null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            likeB.writeToParcel(out, flags)
        }
        val dislikeB=dislikeButton
        if (dislikeB==null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dislikeB.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductReviewUiModel> = object : Parcelable.Creator<ProductReviewUiModel> {
            override fun createFromParcel(source: Parcel): ProductReviewUiModel {
    // Reads back in exactly the written order and passes values positionally, so each read lands
    // on the field written at that position whatever the local is called; a null in any string but
    // the fifth throws NullPointerException at the !!.
    val accountId = source.readString()!!
    val fullProfileName = source.readString()!!
    val formattedProfileName = source.readString()!!
    val commentText = source.readString()!!
    val formattedDate = source.readString()
    val subtitle = source.readString()!!
    val rating = source.readInt()
    val responseText = source.readInt()
    val responseTitleStyle = source.readInt()
    val responseAddedAt = source.readString()!!
    val positiveVotePercent = source.readInt()
    val scoreTitleStyle = source.readInt()
    // The flag read first decides whether a nested button record follows; 0 means nothing more was
    // written for that button.
    val likeButton = if (source.readInt() == 0) null else ReviewButtonUiModel.CREATOR.createFromParcel(source)
    val dislikeButton = if (source.readInt() == 0) null else ReviewButtonUiModel.CREATOR.createFromParcel(source)
    return ProductReviewUiModel(accountId, fullProfileName, formattedProfileName, commentText, formattedDate, subtitle, rating, responseText, responseTitleStyle, responseAddedAt, positiveVotePercent, scoreTitleStyle, likeButton, dislikeButton)
            }

            override fun newArray(size: Int): Array<ProductReviewUiModel?> = arrayOfNulls(size)
        }

    }
}
