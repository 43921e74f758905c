/*
 * Data state carrying the items to show, with hand-written Parcel support.
 */
package toggle

import android.os.Parcel
import android.os.Parcelable

data class ToggleStateData(
    val items: List<SelectableItem>
) : ToggleState() {

    /**
     * Any positive count means a list follows, loaded with the class loader of the first item's
     * saved class; zero gives emptyList.
     */
    constructor(parcel: Parcel) : this(
        items = if (parcel.readInt() > 0) {
            val cls = parcel.readSerializable() as Class<*>
            parcel.readArrayList(cls.classLoader) as List<SelectableItem>
        } else emptyList()
    )

    override fun describeContents() = 0

    override fun toString() = "Data(items=$items)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            val items = items
            if (items.isNotEmpty()) {
                writeInt(items.size)
                // For example, three items write 3, then the first item's class, then the list.
                writeSerializable(items[0]::class.java)
                writeList(items)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ToggleStateData> =
            ToggleDataCreator()
    }
}
