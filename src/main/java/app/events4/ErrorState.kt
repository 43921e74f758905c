/*
 * Holds an error screen state made of a theme colour and a nullable support-chat badge flag, and
 * writes and reads it through a Parcel in that order. getCount and withCount read and replace
 * themeColor, and isEnabled returns the badge flag.
 */
package app.events4

import android.os.Parcel
import android.os.Parcelable

data class ErrorState(
    val themeColor: Int,
    val showSupportChatUnreadBadge: Boolean?,
) : LimitedValue(), Parcelable {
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
        "Error(themeColor=" + themeColor + ", showSupportChatUnreadBadge=" + showSupportChatUnreadBadge + ")"


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorState> = object : Parcelable.Creator<ErrorState> {
            override fun createFromParcel(`in`: Parcel): ErrorState = run {
                val idIn = `in`.readInt();



                // A 0 marker means null, and no second int is read; a nonzero marker is followed
                // by the value, where nonzero means true.
                val showSupportButton = if (`in`.readInt() != 0) `in`.readInt() != 0 else null
                ErrorState(
                    idIn,
                    showSupportButton
                )
            }

            override fun newArray(size: Int): Array<ErrorState?> = arrayOfNulls(size)
        }
    }
}
