/*
 * Describes one menu row (its type, icon, tint, title, text colour and indicator flags) as an item
 * that list diffing can compare and a parcel can carry.
 */
package app.menu.item

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import ru.av.vkusomania.R

public data class MenuItemUiModel(
    val type: MenuItemType,
    val destinationIconRes: Int,
    val destinationIconTint: Int,
    val titleResId: Int,
    val textColor: Int = R.color.grey_70,
    val isAuthRequired: Boolean = false,
    val isActiveOrderIndicatorEnabled: Boolean = false,
    val isSupportBadgeIndicatorEnabled: Boolean = false,
    val shouldShowRightArrow: Boolean = true
) : DiffItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItemUiModel> = object : Parcelable.Creator<MenuItemUiModel> {
            override fun createFromParcel(parcel: Parcel): MenuItemUiModel {
                // Reads fields in writeToParcel's order, and valueOf throws
                // IllegalArgumentException if the stored name matches no MenuItemType.
                return MenuItemUiModel(
                    MenuItemType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<MenuItemUiModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Rows are matched by title resource, so two rows sharing a titleResId count as the same item
     * to the differ.
     */
    override val diffKey: Any get() = titleResId

    override fun getChangePayload(other: DiffItem): Any = other

    /**
     * Data-class equality compares all nine properties, so a single changed flag, say the support
     * badge turning on, marks the row as changed.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeInt(destinationIconRes)
        parcel.writeInt(destinationIconTint)
        parcel.writeInt(titleResId)
        parcel.writeInt(textColor)
        // Each flag is written as 1 or 0 and read back as true for any non-zero int.
        parcel.writeInt(if (isAuthRequired) 1 else 0)
        parcel.writeInt(if (isActiveOrderIndicatorEnabled) 1 else 0)
        parcel.writeInt(if (isSupportBadgeIndicatorEnabled) 1 else 0)
        parcel.writeInt(if (shouldShowRightArrow) 1 else 0)
    }
}
