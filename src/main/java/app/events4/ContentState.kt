/*
 * Holds the loaded content of an order details screen and carries it across a Parcel.
 * writeToParcel and CREATOR.createFromParcel must stay in the same order: themeColor, item count
 * and items, orderNumber, navigation model, then the badge marker and value. Changing the order or
 * a field type on one side misreads every later field on the other. The LimitedValue overrides map
 * getCount and withCount onto themeColor, and isEnabled onto the badge flag.
 */
package app.events4

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import app.order.ui.BaseUiModel
import app.util.CodecUtils

data class ContentState(
    val themeColor: Int,
    val items: List<BaseUiModel>,
    val orderNumber: String,
    val navigationBarUiModel: NavigationBarUiModel,
    val showSupportChatUnreadBadge: Boolean?,
) : LimitedValue(), Parcelable {

    /**
     * Returns a shallow copy whose themeColor is the given count, so getCount on the result
     * returns that number; all other fields are kept.
     */
    override fun withCount(count: Int): LimitedValue = copy(themeColor = count)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
        // The reader takes the first int after themeColor as the item count, then reads that many
        // parcelables.
        CodecUtils.writeListSizeAndIterator(items, out)
            .forEach { out.writeParcelable(it, flags) }
        out.writeString(orderNumber)
        out.writeParcelable(navigationBarUiModel, flags)
        // Nullable flag: a presence marker, then the value itself
        val badge = showSupportChatUnreadBadge
        if (badge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes a single
            // 0.
            out.writeInt(if (badge) 1 else 0)
        }
    }

    override fun isEnabled(): Boolean? = showSupportChatUnreadBadge

    override fun getCount(): Int = themeColor

    override fun toString(): String =
        "Data(themeColor=" + themeColor + ", items=" + items + ", orderNumber=" + orderNumber +
            ", navigationBarUiModel=" + navigationBarUiModel +
            ", showSupportChatUnreadBadge=" + showSupportChatUnreadBadge + ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentState> = object : Parcelable.Creator<ContentState> {
            override fun createFromParcel(`in`: Parcel): ContentState = run {
                val id = `in`.readInt()
                val count = `in`.readInt()
                val contentItems = ArrayList<BaseUiModel?>(count)
                var i = 0
                // The helper returns the next index, and the loop ends only when that index equals
                // count, so a count of 0 reads no items.
                while (i != count) {
                    i = CodecUtils.readParcelableClassInto(
                        BaseUiModel::class.java,
                        `in`,
                        contentItems,
                        i,
                        1
                    )
                }
                val title = `in`.readString()
                val navigationItems: NavigationBarUiModel? =
                    `in`.readParcelable(ContentState::class.java.classLoader)


                var hasSupportChatNewMessages1: Boolean? = null
                if (`in`.readInt() != 0) {
                    hasSupportChatNewMessages1 = (`in`.readInt() != 0)
                }



                // orderNumber and the navigation model must be non-null here; a parcel holding
                // null for either throws a NullPointerException at these !! checks.
                @Suppress("UNCHECKED_CAST")
                ContentState(
                    id,
                    contentItems as List<BaseUiModel>,
                    title!!,
                    navigationBarUiModel = navigationItems!!,
                    showSupportChatUnreadBadge = hasSupportChatNewMessages1
                )
            }

            override fun newArray(size: Int): Array<ContentState?> = arrayOfNulls(size)
        }
    }
}
