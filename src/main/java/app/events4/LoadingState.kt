/*
 * Holds a loading screen state with the same two fields and the same Parcel layout as ErrorState:
 * themeColor, then a presence marker and, if present, the badge value. getCount and withCount read
 * and replace themeColor, and isEnabled returns the badge flag.
 */
package app.events4

import android.os.Parcel
import android.os.Parcelable

data class LoadingState(
    val themeColor: Int,
    val showSupportChatUnreadBadge: Boolean?,
) : LimitedValue(), Parcelable {

    /**
     * The returned copy keeps the badge flag and replaces only themeColor.
     */
    override fun withCount(count: Int): LimitedValue = copy(themeColor = count)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
        // Nullable flag: a presence marker, then the value itself
        val badge = showSupportChatUnreadBadge
        if (badge == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (badge) 1 else 0)
        }
    }

    override fun isEnabled(): Boolean? = showSupportChatUnreadBadge

    override fun getCount(): Int = themeColor

    override fun toString(): String =
        "Loading(themeColor=" + themeColor + ", showSupportChatUnreadBadge=" + showSupportChatUnreadBadge + ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadingState> = object : Parcelable.Creator<LoadingState> {
            override fun createFromParcel(`in`: Parcel): LoadingState = run {
                val idIn = `in`.readInt();
                // Must read in the order writeToParcel writes: a 0 marker yields null, otherwise
                // the next int gives true if nonzero and false if 0.
                val showSupportButton: Boolean? =
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                LoadingState(
                    idIn,
                    showSupportButton
                )
            }

            override fun newArray(size: Int): Array<LoadingState?> = arrayOfNulls(size)
        }
    }
}
