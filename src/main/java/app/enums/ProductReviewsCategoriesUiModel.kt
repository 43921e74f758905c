/*
 * Holds the review header state (a rating, two visibility flags and the category list) as one
 * diffable, parcelable list item. Its diff key is the class name, so any two instances are matched
 * as the same row, and only equals, reached through BaseUiModel, tells whether that row must
 * rebind.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

class ProductReviewsCategoriesUiModel(
    val rating: Int,
    val isReviewAddButtonVisible: Boolean,
    val isReviewCategoriesVisible: Boolean,
    val categories: List<ProductReviewCategoryUiModel>,
) : BaseUiModel(),
    Parcelable {
    override val diffKey: Any get() {
        return ProductReviewsCategoriesUiModel::class.java.name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this===other) { return true
    }
        if (other!is ProductReviewsCategoriesUiModel) { return false
    }
        if (rating!=other.rating) { return false
    }
        if (isReviewAddButtonVisible!=other.isReviewAddButtonVisible) { return false
    }
        if (isReviewCategoriesVisible!=other.isReviewCategoriesVisible) { return false
    }
        if (categories!=other.categories) { return false
    }
        return true
    }

    /**
     * Combines the parts as 31*result + part, with booleans as 1 or 0; for rating 4, both flags
     * true and an empty list this gives 4, then 125, then 3876, then 31*3876 + 1 = 120157.
     */
    override fun hashCode(): Int {
        var result=rating.hashCode()
        result=31*result+ (if (isReviewAddButtonVisible) 1 else 0)
        result=31*result+ (if (isReviewCategoriesVisible) 1 else 0)
        result=31*result+ categories.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductReviewsCategoriesUiModel(rating="+ rating +", isReviewAddButtonVisible="+ isReviewAddButtonVisible +", isReviewCategoriesVisible="+ isReviewCategoriesVisible +", categories="+ categories +")"
    }

    /**
     * Booleans go out as the ints 1 or 0, and the reader treats any nonzero int as true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rating)
        out.writeInt(if (isReviewAddButtonVisible) 1 else 0)
        out.writeInt(if (isReviewCategoriesVisible) 1 else 0)
        // createFromParcel reads an int count and then that many category records, so the count
        // must come before the items; a count of 0 yields an empty list.
        for (categoryInfo in CodecUtils.writeListSizeAndIterator(categories, out)) {
            categoryInfo.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductReviewsCategoriesUiModel> = object : Parcelable.Creator<ProductReviewsCategoriesUiModel> {
            override fun createFromParcel(source: Parcel): ProductReviewsCategoriesUiModel {
    val ratingValue = source.readInt()
    val isWriteReviewButtonVisible = source.readInt() != 0
    val isEmptySearch = source.readInt() != 0
    val categoryUiModels = source.readInt().let { size -> ArrayList<ProductReviewCategoryUiModel>(size).apply {	repeat(size) { add(ProductReviewCategoryUiModel.CREATOR.createFromParcel(source)) }	} }
    return ProductReviewsCategoriesUiModel(ratingValue, isWriteReviewButtonVisible, isEmptySearch, categoryUiModels)
            }

            override fun newArray(size: Int): Array<ProductReviewsCategoriesUiModel?> = arrayOfNulls(size)
        }

    }
}
