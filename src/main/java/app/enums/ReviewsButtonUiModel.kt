/*
 * Wraps one ProductDetailsAction as a diffable, parcelable list item, keyed and stored by the enum
 * constant's name.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.productdetail.ProductDetailsAction

class ReviewsButtonUiModel(
    val buttonType: ProductDetailsAction,
) : BaseUiModel(),
    Parcelable {
    /**
     * Keyed by the action name, so rows holding the same action are matched as the same item
     * across list updates.
     */
    override val diffKey: Any get() {
        return buttonType.name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this===other) { return true
    }
        if (other!is ReviewsButtonUiModel) { return false
    }
        if (buttonType!=other.buttonType) { return false
    }
        return true
    }

    override fun hashCode(): Int {
        return buttonType.hashCode()
    }

    override fun toString(): String {
        return "ReviewsButtonUiModel(buttonType="+ buttonType +")"
    }

    /**
     * Only the constant's name is stored; the reader maps it back with valueOf, so renaming a
     * constant breaks reading parcels that were written before the rename.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(buttonType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewsButtonUiModel> = object : Parcelable.Creator<ReviewsButtonUiModel> {
            override fun createFromParcel(source: Parcel): ReviewsButtonUiModel = run {
                // valueOf throws IllegalArgumentException for a name with no matching constant,
                // and a null string fails at the !!.
                val action = ProductDetailsAction.valueOf(source.readString()!!)
                ReviewsButtonUiModel(action)
            }

            override fun newArray(size: Int): Array<ReviewsButtonUiModel?> = arrayOfNulls(size)
        }

    }
}
