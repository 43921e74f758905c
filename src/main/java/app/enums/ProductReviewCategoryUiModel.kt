/*
 * Describes one review category row, made of a key, a percentage and a review count, for a diffing
 * list and for Parcel transfer. The DiffItem methods identify rows by numberKey and compare
 * content with equals. They hand the other item itself back as the change payload.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

data class ProductReviewCategoryUiModel(
    val numberKey: String,
    val percent: Float,
    val countReviews: Long
) : Parcelable, DiffItem {

    /**
     * Rows with the same numberKey count as the same item even when percent or countReviews
     * changed.
     */
    override val diffKey: Any get() = numberKey

    override fun getChangePayload(other: DiffItem): Any = other

    /**
     * An item of another type is never equal, so its contents always count as changed.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductReviewCategoryUiModel> = object : Parcelable.Creator<ProductReviewCategoryUiModel> {
            override fun createFromParcel(source: Parcel): ProductReviewCategoryUiModel {
    // The reads follow the write order string, float, long; shifting one would misread every later
    // value.
    val title = source.readString()!!
    val percentage = source.readFloat()
    val count = source.readLong()
    return ProductReviewCategoryUiModel(title, percentage, count)
            }

            override fun newArray(size: Int): Array<ProductReviewCategoryUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductReviewCategoryUiModel) return false

        if (numberKey != other.numberKey) return false
        // Float.compare counts NaN as equal to NaN and tells 0.0f from -0.0f, which keeps equals
        // in line with Float.hashCode.
        if (java.lang.Float.compare(percent, other.percent) != 0) return false
        if (countReviews != other.countReviews) return false

        return true
    }

    override fun hashCode(): Int {
        var result = numberKey.hashCode()
        result = 31 * result + percent.hashCode()
        result = 31 * result + countReviews.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(numberKey)
        dest.writeFloat(percent)
        dest.writeLong(countReviews)
    }
}
