/*
 * Holds a visibility flag, two int resource values and an optional condition string as a list item
 * that is compared by value and carried through a Parcel. The boolean travels as an int, 1 or 0.
 * The CREATOR reads the four values back in the order writeToParcel writes them.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

class NavigationButtonToDuplicateProduct(
    val tagViewVisibility: Boolean,
    val discountButtonTextRes: Int,
    val discountButtonTextSpacingRes: Int,
    val condition: String?
) : BaseUiModel() {

    /**
     * Shared by every instance: the simple class name.
     */
    override val diffKey: Any
        get() = this::class.java.simpleName

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationButtonToDuplicateProduct) return false

        if (tagViewVisibility != other.tagViewVisibility) return false
        if (discountButtonTextRes != other.discountButtonTextRes) return false
        if (discountButtonTextSpacingRes != other.discountButtonTextSpacingRes) return false
        if (condition != other.condition) return false

        return true
    }

    /**
     * Folds the fields with the 31 multiplier. For true, 2, 3 and a null condition, the result is
     * ((1*31+2)*31+3)*31+0 = 31806.
     */
    override fun hashCode(): Int {
        var result = if (tagViewVisibility) 1 else 0
        result = 31 * result + discountButtonTextRes
        result = 31 * result + discountButtonTextSpacingRes
        result = 31 * result + (condition?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NavigationButtonToDuplicateProduct(tagViewVisibility=$tagViewVisibility, discountButtonTextRes=$discountButtonTextRes, discountButtonTextSpacingRes=$discountButtonTextSpacingRes, condition=$condition)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (tagViewVisibility) 1 else 0)
        parcel.writeInt(discountButtonTextRes)
        parcel.writeInt(discountButtonTextSpacingRes)
        parcel.writeString(condition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavigationButtonToDuplicateProduct> = object : Parcelable.Creator<NavigationButtonToDuplicateProduct> {
            // The local names differ from the properties. Only the read order and the constructor
            // position tie each value to its field.
            override fun createFromParcel(source: Parcel): NavigationButtonToDuplicateProduct {
    val isTopSectionVisible = source.readInt() != 0
    val imagePath = source.readInt()
    val contrastColor = source.readInt()
    val gradient = source.readString()
    return NavigationButtonToDuplicateProduct(isTopSectionVisible, imagePath, contrastColor, gradient)
            }

            override fun newArray(size: Int): Array<NavigationButtonToDuplicateProduct?> = arrayOfNulls(size)
        }
    }
}
