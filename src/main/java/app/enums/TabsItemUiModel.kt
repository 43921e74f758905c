/*
 * Holds the selected ProductDetailsTab as a diffable, parcelable list item, parcelled by the enum
 * constant's name.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.productdetail.ProductDetailsTab

class TabsItemUiModel(
    val selectedTab: ProductDetailsTab,
) : BaseUiModel(),
    Parcelable {
    /**
     * The key is the class name, so a change of selected tab updates the same row rather than
     * replacing it.
     */
    override val diffKey: Any get() {
        return TabsItemUiModel::class.java.name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this===other) { return true
    }
        if (other!is TabsItemUiModel) { return false
    }
        if (selectedTab!=other.selectedTab) { return false
    }
        return true
    }

    override fun hashCode(): Int {
        return selectedTab.hashCode()
    }

    override fun toString(): String {
        return "TabsItemUiModel(selectedTab="+ selectedTab +")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stored by name and restored with valueOf, which throws IllegalArgumentException on a
        // name with no matching constant; a null string fails at the !!.
        out.writeString(selectedTab.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabsItemUiModel> = object : Parcelable.Creator<TabsItemUiModel> {
            override fun createFromParcel(source: Parcel): TabsItemUiModel {
    val tab = ProductDetailsTab.valueOf(source.readString()!!)
    return TabsItemUiModel(tab)
            }

            override fun newArray(size: Int): Array<TabsItemUiModel?> = arrayOfNulls(size)
        }

    }
}
